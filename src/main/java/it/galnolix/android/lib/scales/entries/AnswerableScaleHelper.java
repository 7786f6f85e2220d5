/*
 * Static helpers that store, wipe and ownership-check answer entities through the ScaleContext
 * gateways, with every storage call queued on OnBackgroundThread.
 */
package it.galnolix.android.lib.scales.entries;

import it.galnolix.android.lib.scales.OnBackgroundThread;
import it.galnolix.android.lib.scales.ScaleContext;
import it.galnolix.android.lib.scales.data.ScaleGivenAnswerEntity;
import it.galnolix.android.lib.scales.model.Owner;

public class AnswerableScaleHelper {
	
	public static void saveForOwner(Owner owner, ScaleGivenAnswerEntity answer) {
		
		// ownerId is set on the calling thread before queuing. The queued task inserts when there
		// is no id yet and keeps the returned id; otherwise it updates.
		answer.ownerId = owner.getId();
		OnBackgroundThread.executeInQueue(() -> {
			if (answer.id == null) {
				
				answer.id = ScaleContext.scaleGateway.saveAnswer(answer.copy());
			}
			else {
				
				ScaleContext.scaleGateway.updateAnswer(answer.copy());
			}
		});
	}
	
	public static void clearAnswer(ScaleGivenAnswerEntity answer) {
		answer.textGivenAnswer = null;
		answer.ownerId = null;
		answer.multiAnswer = null;
		answer.numberGivenAnswer = null;
		answer.booleanGivenAnswer = null;
		answer.dateContent = null;
		answer.points = null;
		answer.mediaName= null;
		
		if (answer.id != null) {

			var toBeDeletedId = answer.id;
			answer.id = null;
			// The id is captured and set to null before queuing, so a later save inserts a new row
			// instead of updating the deleted one.
			OnBackgroundThread.executeInQueue(() -> ScaleContext.scaleGateway.deleteGivenAnswer(toBeDeletedId));
		}
		else {
			// If an insert queued earlier has set an id by the time this task runs, that row is
			// deleted and the id is set back to null.
			OnBackgroundThread.executeInQueue(() -> {
				var insertedId = answer.id;
				if (insertedId != null) {
					answer.id = null;
					ScaleContext.scaleGateway.deleteGivenAnswer(insertedId);
				}
			});
		}
	}
	
	public static boolean differentCurrentOwner(Owner owner) {
		
		// A missing owner, or no current owner, counts as the same owner and keeps the entry
		// editable.
		if (owner == null) return false;
		
		var currentOwnerEntity = ScaleContext.ownerGateway.getCurrent();
		if (currentOwnerEntity == null) return false;
		
		Owner currentOwner = new Owner(currentOwnerEntity.id, currentOwnerEntity.name, currentOwnerEntity.surname);
		
		return !currentOwner.isSameAs(owner);
	}
}
