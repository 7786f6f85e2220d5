/*
 * Maps a scale entry's answer status to the icon shown for it, using a fixed lookup table filled
 * once when the class loads.
 */
package it.galnolix.android.lib.scales.ui.viewmodels;

import it.galnolix.android.lib.scales.entries.AnswerStatus;
import it.galnolix.android.lib.scales.entries.ScaleEntry;

import java.util.HashMap;
import java.util.Map;

public class AnswerIconViewModel {
	
    /**
     * Static and shared by every instance; it is filled once in the static block and only read
     * afterwards.
     */
    private static final Map<AnswerStatus, AnswerIcon> statusToIcon = new HashMap<>();
    
	static {
		statusToIcon.put(AnswerStatus.FullAnswer, AnswerIcon.Answered);
		statusToIcon.put(AnswerStatus.MinimallyAnswered, AnswerIcon.PartialAnswer);
		statusToIcon.put(AnswerStatus.NotAnswered, AnswerIcon.NotAnswered);
	}
	
	public AnswerIcon getIcon(ScaleEntry se) {
		if(se == null)
			return AnswerIcon.None;
		// A status that the static block did not put in the map yields null, not None.
		return statusToIcon.get(se.getAnswerStatus());
	}

}
