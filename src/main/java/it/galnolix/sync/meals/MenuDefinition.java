package it.galnolix.sync.meals;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.datatype.jsr310.deser.LocalDateDeserializer;
import com.fasterxml.jackson.datatype.jsr310.ser.LocalDateSerializer;

import java.time.LocalDate;

/**
 * Meals sync item describing the menu of one day. Unknown JSON properties are ignored on read.
 * TYPE is the string that selects this class in newSyncItem.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MenuDefinition extends SyncItemMeals {

	@JsonIgnore
	public static final String TYPE = MEALS_PREFIX + "MenuDefinition";

	/**
	 * Written and read as text in the yyyy-MM-dd pattern, like SelectedDish.day.
	 */
	@JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd")
	@JsonDeserialize(using = LocalDateDeserializer.class)
	@JsonSerialize(using = LocalDateSerializer.class)
	private LocalDate date;

	@JsonDeserialize(using = LocalDateDeserializer.class)
	@JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd")
	public void setDate(LocalDate date) {
		this.date = date;
	}

	public LocalDate getDate() {
		return date;
	}

	/**
	 * The menu type sent by the server (e.g. "Menu del giorno"), stored as the menu's name. Read
	 * from JSON only.
	 */
	private String type;

	@JsonProperty("type")
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Kept out of JSON. The server's menu type when one was read, otherwise TYPE, which is what
	 * newSyncItem and setSyncItems dispatch on (menus built by the app carry no type).
	 */
	@Override
	@JsonIgnore
	public String getType() {
		return type != null ? type : TYPE;
	}

}
