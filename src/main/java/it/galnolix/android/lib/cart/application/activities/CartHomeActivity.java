package it.galnolix.android.lib.cart.application.activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Home of the lib.cart UI; its sub-fragment ids travel in CurrentSubfragChangedEvent (-1: none).
 */
public abstract class CartHomeActivity extends AppCompatActivity {

    public static final int FRAG_DIARY = 1;
}
