/*
 * Shows the activity_entity_card_detail layout with no further logic and returns true from
 * BaseActivity's questFinish hook.
 */
package com.renvoria.friendly.activity;

import android.os.Bundle;

import com.renvoria.friendly.R;

public class EntityCardDetailActivity extends BaseActivity {

    @Override
    protected boolean questFinish() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entity_card_detail);

    }
}
