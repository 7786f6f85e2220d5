/*
 * A group entry tagged with a code string that picks its drawable icon. Otherwise it behaves
 * exactly like its composite base.
 */
package it.galnolix.android.lib.scales.entries;

import it.galnolix.android.lib.scales.R;

import java.util.List;

public class CodedGroupEntry extends CompositeScaleEntry {

	public static final String SLEEP_CODE = "sleep";
	public static final String FOOD_CODE = "food";
	public static final String POOP_CODE = "poop";
	public static final String ACTIVITY_CODE = "activity";
	public static final String EMOTION_CODE = "emotion";
	public static final String MATERIAL_CODE = "material";
	
	private final String code;

	public CodedGroupEntry(String code, List<ScaleEntry> entries) {
		super(entries);
		
		this.code = code;
	}

	public String getCode() {
		return code;
	}
	
	public int getIcon() {
		
		switch (code) {
			
		case SLEEP_CODE:
			return R.drawable.ic_moon_solid;
			
		case FOOD_CODE:
			return R.drawable.ic_bell_concierge_solid;
			
		case POOP_CODE:
			return R.drawable.ic_toilet_paper_solid;
			
		case ACTIVITY_CODE:
			return R.drawable.ic_hands_solid;
			
		case EMOTION_CODE:
			return R.drawable.ic_clipboard_solid;
			
		case MATERIAL_CODE:
			return R.drawable.ic_shirt_solid;
		}
		
		// Any code not matched above gives 0, which Android treats as no resource.
		return 0;
	}

	@Override
	public void visit(ScaleEntryVisitor visitor) {
		visitor.accept(this);
	}
}
