/*
 * Holds only a lazily created shared instance over BaseBuilder and has no query methods of its
 * own.
 */
package it.galnolix.android.lib.cart.model.builders;

import it.galnolix.android.lib.base.model.builders.BaseBuilder;

@Deprecated
public class PhotoDataBuilder extends BaseBuilder {
    protected static PhotoDataBuilder sInstance;

    protected PhotoDataBuilder(){
        super();
    }

    /**
     * Creates the instance on first use and returns the same one afterwards.
     */
    public static PhotoDataBuilder getInstance() {
        if(sInstance == null){
            sInstance = new PhotoDataBuilder();
        }
        return sInstance;
    }
}
