/*
 * Base for entries that hold one persisted answer entity and track who gave it. Saving first
 * stamps the current owner from the owner gateway onto the entry, then hands the answer to the
 * helper for storage in the background. Clearing drops the owner, wipes the answer fields and
 * notifies listeners. An entry is read-only when its flag says so or when its recorded owner
 * differs from the current one.
 */
package it.galnolix.android.lib.scales.entries;

import it.galnolix.android.lib.scales.ScaleContext;
import it.galnolix.android.lib.scales.data.ScaleGivenAnswerEntity;
import it.galnolix.android.lib.scales.model.Owner;

import java.util.Arrays;

public abstract class AnswerableScaleEntry extends ScaleEntry implements ICanBeValidated, IHaveOwner {

	private boolean mandatory;
	private boolean readonly;
	protected ScaleGivenAnswerEntity answer;
	/**
	 * The second constructor keeps the Store it is given as it is, so a Store passed to several
	 * entries is written by each save or clear on any of them.
	 */
	private Store<Owner> owner;

	public AnswerableScaleEntry(boolean mandatory, boolean readonly, Owner owner
			, ScaleGivenAnswerEntity answer) {
		this(mandatory, readonly, new Store<Owner>(owner), answer);
	}

	public AnswerableScaleEntry(boolean mandatory, boolean readonly, Store<Owner> owner
			, ScaleGivenAnswerEntity answer) {
		this.mandatory = mandatory;
		this.readonly = readonly;
		this.owner = owner;
		this.answer = answer;
	}

	public boolean isMandatory() {
		return mandatory;
	}

	public boolean isReadonly() {
		// With no recorded owner the helper returns false, so an answer nobody has saved yet stays
		// editable.
		return readonly || AnswerableScaleHelper.differentCurrentOwner(owner.get());
	}
	
	protected void saveOrUpdateAnswer() {
		saveOrUpdateAnswer(answer);
	}
	
	private void saveOrUpdateAnswer(ScaleGivenAnswerEntity answer) {
		
		var currentOwner = ScaleContext.ownerGateway.getCurrent();
		// The owner is replaced on every save, so an answer changed by a new current owner becomes
		// theirs.
		this.owner.set(new Owner(currentOwner.id, currentOwner.name, currentOwner.surname));
		AnswerableScaleHelper.saveForOwner(this.owner.get(), answer);
	}

	@Override
	public boolean canBeCleared() {
		
		if (isReadonly()) return false;
		
		// ownerId is part of the check, so an answer holding only an owner can still be cleared.
		// points is not part of it, so an answer holding only points cannot.
		return !allNull(answer.booleanGivenAnswer, answer.multiAnswer, answer.textGivenAnswer
				, answer.numberGivenAnswer, answer.dateContent, answer.mediaName, answer.ownerId);
	}
	
	private boolean allNull(Object... objects) {
		
		return Arrays.stream(objects)
				.allMatch(s -> s == null);
	}
	
	@Override
	public void clear() {
		
		if (!canBeCleared()) return;
		
		// Clearing the owner before wiping means isReadonly no longer sees a different owner
		// afterwards.
		owner.set(null);
		AnswerableScaleHelper.clearAnswer(answer);
		raiseChangeEvent();
	}

	@Override
	public Owner getOwner() {
		return owner.get();
	}
}
