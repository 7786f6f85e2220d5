/*
 * A RecyclerView item animator that never queues work: every animate call reports its holder
 * finished at once and returns false. Appearance, disappearance and persistence show no motion. A
 * change starts a fade-in on the old view. Because nothing is ever pending, the run and end
 * methods have nothing to do, and isRunning always returns false.
 */
package it.galnolix.android.lib.base.application.recyclerview.animators;

import android.view.animation.AlphaAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class CustomItemAnimator extends RecyclerView.ItemAnimator {
    @Override
    public boolean animateDisappearance(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull ItemHolderInfo preLayoutInfo, @Nullable ItemHolderInfo postLayoutInfo) {
        // RecyclerView waits for dispatchAnimationFinished on each holder it passes in before it
        // releases that holder, so every path reports completion even though nothing animates
        // here.
        dispatchAnimationFinished(viewHolder);
        return false;
    }

    @Override
    public boolean animateAppearance(@NonNull RecyclerView.ViewHolder viewHolder, @Nullable ItemHolderInfo preLayoutInfo, @NonNull ItemHolderInfo postLayoutInfo) {
        dispatchAnimationFinished(viewHolder);
        return false;
    }

    @Override
    public boolean animatePersistence(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull ItemHolderInfo preLayoutInfo, @NonNull ItemHolderInfo postLayoutInfo) {
        dispatchAnimationFinished(viewHolder);
        return false;
    }

    @Override
    public boolean animateChange(@NonNull RecyclerView.ViewHolder oldHolder, @NonNull RecyclerView.ViewHolder newHolder, @NonNull ItemHolderInfo preLayoutInfo, @NonNull ItemHolderInfo postLayoutInfo) {
        // Fades the old view from 20% to full opacity over 500 ms. Each holder is reported finished
        // at once, and returning false tells RecyclerView that nothing is pending, so
        // runPendingAnimations is never needed for it.
        AlphaAnimation animation = new AlphaAnimation(0.2f, 1.0f);
        animation.setDuration(500);
        oldHolder.itemView.startAnimation(animation);
        dispatchAnimationFinished(oldHolder);
        // A change can reuse one holder for both the old and the new view, so the second dispatch
        // is only made when they are different objects.
        if (newHolder != oldHolder) {
            dispatchAnimationFinished(newHolder);
        }
        return false;
    }

    @Override
    public void runPendingAnimations() {
    }

    @Override
    public void endAnimation(@NonNull RecyclerView.ViewHolder item) {
    }

    @Override
    public void endAnimations() {
    }

    @Override
    public boolean isRunning() {
        // The AlphaAnimation runs on the View itself and is not tracked here, so it never counts
        // as running.
        return false;
    }
}
