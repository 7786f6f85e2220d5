package it.galnolix.android.lib.beacons.bubbles;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.gridlayout.widget.GridLayout;

import it.galnolix.android.lib.beacons.R;

import java.util.HashMap;
import java.util.Random;

/**
 * Keeps a fixed pool of maxBubbles views in the grid. They are created once and afterwards only
 * shown or hidden. mBubblesMapper maps each shown bubble id to its slot index.
 */
public class BubblesManager {

    protected int mBeacon_res;

    private Context mContext;
    private int mMaxBubbles;
    private HashMap<String, Integer> mBubblesMapper;
    private BubbleView[] mBubbleViews;

    /**
     * BubblesManager constructor.
     * @param context needed to inflate views, get resources, etc.
     * @param mGridBeacons {@link androidx.gridlayout.widget.GridLayout}
     * @param maxBubbles the max number of bubbles visible at once
     * @throws IllegalArgumentException if the params are not correct
     */
    public BubblesManager(Context context, GridLayout mGridBeacons, int maxBubbles) throws IllegalArgumentException {
        // maxBubbles must be positive: it sizes the view array and is the bound for
        // Random.nextInt, which rejects 0.
        if(context == null || mGridBeacons == null || maxBubbles <= 0)
            throw new IllegalArgumentException("Params cannot be null, " +
                    "and the number or bubbles must be a positive integer");

        mContext = context;
        mMaxBubbles = maxBubbles;
        mBubbleViews = new BubbleView[mMaxBubbles];
        mBubblesMapper = new HashMap<String, Integer>();
        // Overridable call made from the constructor, so a subclass override runs before the
        // subclass's own field initialisers.
        setupBubbleResource();

        // One column per bubble puts the whole pool on a single row.
        mGridBeacons.setColumnCount(mMaxBubbles);

        //create the views, initially hidden
        BubbleView mBubbleView;
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        for(int i = 0; i < mMaxBubbles; i++) {
            mBubbleView = inflateBubbleView(layoutInflater);
            // Weight 1f on both axes shares the grid's space evenly among the bubbles.
            GridLayout.LayoutParams param = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED, 1f),
                    GridLayout.spec(GridLayout.UNDEFINED, 1f));
            // Margins are raw pixels, not dp.
            param.setMargins(30, 30, 30, 30);
            mBubbleView.setLayoutParams(param);
            mGridBeacons.addView(mBubbleView);
            mBubbleViews[i] = mBubbleView;
            // Every slot starts hidden. addBubble shows one, and removeBubble hides it again
            // without detaching the view.
            mBubbleView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * You can create your own implementation
     */
    protected BubbleView inflateBubbleView(LayoutInflater layoutInflater) {
        // The root of the layout must be a BubbleView or the cast throws. It is inflated without a
        // parent, so the constructor's layout params apply.
        return (BubbleView) layoutInflater.inflate(mBeacon_res, null);
    }

    /**
     * Reassign mBeacon_res with your own layout to be used on inflateBubbleView()
     */
    protected void setupBubbleResource(){
        mBeacon_res = R.layout.beacon_bubble;
    }


    /**
     * Add a bubble
     * @param beaconParams {@link BubbleParams}
     * @throws IllegalArgumentException if the beaconParams are not correct
     */
    public void addBubble(BubbleParams beaconParams) throws IllegalArgumentException{
        if(beaconParams == null)
            throw new IllegalArgumentException("The params cannot be null");

        try {
            // An id that is already shown is ignored, leaving its label, icon and value unchanged.
            if(!bubbleExist(beaconParams.getBubbleId())) {
                int position = getAvailableRandomPosition();
                BubbleView bubbleView = mBubbleViews[position];
                bubbleView.setBubbleId(beaconParams.getBubbleId());
                bubbleView.setLabel(beaconParams.getLabel()); //Nome beacon
                bubbleView.setIcon(beaconParams.getIcon()); //Icona di condition
                bubbleView.setValue(beaconParams.getValue()); //Distanza
                bubbleView.setVisibility(View.VISIBLE);
                mBubblesMapper.put(bubbleView.getBubbleId(), position);
            }
        } catch (NoPositionAvailableException e) {
            // When every slot is taken the bubble is dropped. Only a toast is shown, and no
            // exception reaches the caller.
            Toast.makeText(mContext, "No position available", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Remove a bubble
     * @param bubbleId
     * @throws IllegalArgumentException if the bubbleId is null or empty
     */
    public void removeBubble(String bubbleId) throws IllegalArgumentException {
        if(TextUtils.isEmpty(bubbleId))
            throw new IllegalArgumentException("The bubble ID cannot be null or empty");

        try {
            BubbleView view = getBubbleView(bubbleId);
            view.setVisibility(View.INVISIBLE);
            // The view keeps its old id. The slot counts as free again because that id is no
            // longer a key in the map.
            mBubblesMapper.remove(bubbleId);
        } catch (BubbleNotFoundException e) {
            //there is no valid BubbleView at this bubbleId, just ignore this
        }
    }


    /**
     * Get a bubble view
     * @param bubbleId
     * @return {@link BubbleView}
     * @throws IllegalArgumentException if the bubbleId is null or empty
     */
    public BubbleView getBubbleView(String bubbleId) throws BubbleNotFoundException, IllegalArgumentException {
        if(TextUtils.isEmpty(bubbleId))
            throw new IllegalArgumentException("The bubble ID cannot be null or empty");

        Integer position = mBubblesMapper.get(bubbleId);
        if(position == null)
            throw new BubbleNotFoundException();
        return mBubbleViews[position];

    }


    /**
     * Get a bubble value
     * @param bubbleId
     * @return {@link String}
     * @throws IllegalArgumentException if the bubbleId is null or empty
     */
    public String getBubbleValue(String bubbleId) throws BubbleNotFoundException, IllegalArgumentException {
        if(TextUtils.isEmpty(bubbleId))
            throw new IllegalArgumentException("The bubble ID cannot be null or empty");

        if(!bubbleExist(bubbleId))
            throw new BubbleNotFoundException();
        Integer position = mBubblesMapper.get(bubbleId);
        return mBubbleViews[position].getValue();
    }


    /**
     * Checks if a bubble exists
     * @param bubbleId
     * @return {@link Boolean}
     */
    public boolean bubbleExist(String bubbleId) {
        return mBubblesMapper.containsKey(bubbleId);
    }


    /**
     * Get a random available position to assign to a new bubble
     * @return an available position
     * @throws NoPositionAvailableException if there no positions available
     */
    private int getAvailableRandomPosition() throws NoPositionAvailableException {
        // Picks a random start and probes forward with wrap-around until it finds a slot whose id
        // is not mapped to that slot.
        int pos;
        // size is the number of shown bubbles. The check below guarantees a free slot, so the
        // probe loop ends.
        int size = mBubblesMapper.size();

        //se la mappa contiene tutti i bubbles allora non ci sono posizioni disponibili
        if(size >= mMaxBubbles)
            throw new NoPositionAvailableException();

        //altrimenti genero casualmente la posizione nel range possibile
        pos = new Random().nextInt(mMaxBubbles);

        //se la posizione è occupata vado alla successiva in maniera circolare
        while(Integer.valueOf(pos).equals(mBubblesMapper.get(mBubbleViews[pos].getBubbleId()))) {
            // Example with 4 slots, start 3, and slots 3 and 0 taken: probes 3, 0, 1 and returns
            // 1.
            pos ++;
            if(pos >= mMaxBubbles)
                pos = 0;
        }

        return pos;
    }


    //----------------------------
    // Exception classes
    //----------------------------

    /**
     * Exception called when there is no more space to show other bubbles
     */
    private class NoPositionAvailableException extends Exception {
        public NoPositionAvailableException() {
            super();
        }
    }

    /**
     * Exception called when a specific bubble doesn't exists
     */
    public class BubbleNotFoundException extends Exception {
        /**
         * Non-static inner class, so creating one needs an enclosing BubblesManager instance.
         */
        public BubbleNotFoundException() {
            super();
        }
    }
}
