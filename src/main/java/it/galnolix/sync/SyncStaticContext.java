package it.galnolix.sync;

/**
 * Static device description sent with a message: board, brand, ABIs, manufacturer, model, screen
 * metrics and serial. Values are boxed, so each may be null when not reported.
 */
public interface SyncStaticContext {

	
	public  String getBoard();
	
	
	public  void setBoard(String board);

	
	public  String getBrand();
	
	
	public  void setBrand(String brand);
	
	
	public  String getCpuAbi();
	
	
	public  void setCpuAbi(String cpuAbi);

	public  String getCpuAbi2();
	
	
	public  void setCpuAbi2(String cpuAbi2);

	
	/**
	 * This device ID is part of the static device data; SyncRemoteContext carries its own device
	 * ID.
	 */
	public  String getDeviceID();

	/**
	 * Restituisce il produttore.
	 * 
	 * @return Il produttore.
	 */
	public  String getManufacter();

	/**
	 * Setta il produttore.
	 * 
	 * @param manufacter Il produttore.
	 */
	public  void setManufacter(String manufacter);

	/**
	 * Restituisce il modello.
	 * 
	 * @return Il modello.
	 */
	public  String getModel();

	/**
	 * Setta il modello.
	 * 
	 * @param model Il modello.
	 */
	public  void setModel(String model);
	
	public  void setDeviceID(String deviceId);

	/**
	 * Restituisce la densità in pixel per pollice dello schermo.
	 * 
	 * @return La densità in pixel per pollice.
	 */
	public  Integer getScreenDensity();

	/**
	 * Setta la densità in pixel per pollice dello schermo.
	 * 
	 * @param screenDensity La densità in pixel per pollice.
	 */
	public  void setScreenDensity(Integer screenDensity);

	/**
	 * Restituisce l'altezza dello schermo in pixel.
	 * 
	 * @return L'altezza dello schermo in pixel.
	 */
	public  Integer getScreenHeight();

	/**
	 * Setta l'altezza dello schermo in pixel.
	 * 
	 * @param screenHeight L'altezza dello schermo in pixel.
	 */
	public  void setScreenHeight(Integer screenHeight);

	/**
	 * Restituisce la larghezza dello schermo in pixel.
	 * 
	 * @return La larghezza dello schermo in pixel.
	 */
	public  Integer getScreenWidth();

	/**
	 * Setta la larghezza dello schermo in pixel.
	 * 
	 * @param screenWidth La larghezza dello schermo in pixel.
	 */
	public  void setScreenWidth(Integer screenWidth);

	/**
	 * Ritorna la dimensione dello schermo in pollici, il devicend non lo ritorna più perche nelle ultime versioni di Android da il risultato
	 * sbagliato!
	 * 
	 * @return La dimensione dello schermo in pollici
	 */
	public  Float getScreenSize();

	/**
	 * Setta p dimensione dello schermo in pollici
	 * 
	 * @param screenSize La dimensione dello schermo in pollici
	 */
	public  void setScreenSize(Float screenSize);

	/**
	 * Restituisce il numero seriale del device.
	 * 
	 * @return Il numero seriale.
	 */
	public  String getSerial();

	/**
	 * Setta il numero seriale del device.
	 * 
	 * @param serial Il numero seriale.
	 */
	public  void setSerial(String serial);

}
