/*
 * A screen that hosts a ConversationFragment in its fragment_content container, with a static
 * helper to launch it from any Context.
 */
package com.cylavik.im.dealersdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cylavik.im.dealersdk.fragment.ConversationFragment;
import com.cylavik.im.ui.base.BaseActivity;

public class ConversationActivity extends BaseActivity {

    public static void startActivity(Context context) {
        Intent intent= new Intent(context,ConversationActivity.class);
        context.startActivity(intent);
    }
    private static final String TAG = "ConversationActivity";
    @Override
    protected void renderViewTree() {

    }

    @Override
    protected Object getLayoutResource() {
        return R.layout.activity_container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds the fragment only on first creation. After recreation the fragment manager restores
        // the existing fragment, and adding again would stack a second copy.
        // commitAllowingStateLoss lets the commit proceed even after state has been saved.
        if (savedInstanceState == null) {
            ConversationFragment fragment = ConversationFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, fragment).commitAllowingStateLoss();
        }
    }
}
