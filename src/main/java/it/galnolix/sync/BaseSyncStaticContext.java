/*
 * Describes the client device in a sync message: hardware strings such as board, brand, CPU ABIs,
 * model and serial, plus screen density, height, width and size. Subclasses such as
 * SyncStaticContextAuth only add JSON settings on top of these accessors.
 */
package it.galnolix.sync;

/**
 * Plain holder for SyncStaticContext values. Every field starts null, and setters store values
 * exactly as given, without validation or derived values.
 */
public abstract class BaseSyncStaticContext implements SyncStaticContext {

	private String board = null;

	private String brand = null;

	private String cpuAbi = null;

	private String cpuAbi2 = null;

	private String deviceId = null;

	private String manufacter = null;

	private String model = null;

	private String serial = null;

	/**
	 * The screen values are boxed, so a value that was never set reads as null instead of 0.
	 */
	private Integer screenDensity = null;

	private Integer screenHeight = null;

	private Integer screenWidth = null;

	private Float screenSize = null;

	public String getBoard() {
		return board;
	}

	public void setBoard(String board) {
		this.board = board;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getCpuAbi() {
		return cpuAbi;
	}

	public void setCpuAbi(String cpuAbi) {
		this.cpuAbi = cpuAbi;
	}

	public String getCpuAbi2() {
		return cpuAbi2;
	}

	public void setCpuAbi2(String cpuAbi2) {
		this.cpuAbi2 = cpuAbi2;
	}

	/**
	 * The accessors are spelled DeviceID while the field is deviceId. A bean mapper such as
	 * Jackson therefore derives the property name from the getter and setter, not from the field.
	 */
	public String getDeviceID() {
		return deviceId;
	}

	public void setDeviceID(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getManufacter() {
		return manufacter;
	}

	/**
	 * The name is spelled manufacter in both accessor pair and field, so the serialized property
	 * carries that spelling.
	 */
	public void setManufacter(String manufacter) {
		this.manufacter = manufacter;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public Integer getScreenDensity() {
		return screenDensity;
	}

	public void setScreenDensity(Integer screenDensity) {
		this.screenDensity = screenDensity;
	}

	public Integer getScreenHeight() {
		return screenHeight;
	}

	public void setScreenHeight(Integer screenHeight) {
		this.screenHeight = screenHeight;
	}

	public Integer getScreenWidth() {
		return screenWidth;
	}

	public void setScreenWidth(Integer screenWidth) {
		this.screenWidth = screenWidth;
	}

	public Float getScreenSize() {
		return screenSize;
	}

	public void setScreenSize(Float screenSize) {
		this.screenSize = screenSize;
	}

	public String getSerial() {
		return serial;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

}
