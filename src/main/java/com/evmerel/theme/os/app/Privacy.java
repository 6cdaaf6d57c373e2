/*
 * Opens the privacy settings as a plain list. onCreate builds a RecyclerView around a
 * PrivacyAdapter that is given this activity, and userPermissionDialog shows the dialog for the
 * permission row.
 */
package com.evmerel.theme.os.app;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.R;
import com.evmerel.theme.utils.ThemeDialogManager;

/**
 * The privacy settings screen: the three rows of PrivacyAdapter (user instructions, privacy
 * policy, permission usage).
 */
@Route(path = "/BizCommon/Privacy")
public class Privacy extends VivoBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is built in code and becomes the whole content view, so no layout resource is
        // inflated.
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        PrivacyAdapter adapter = new PrivacyAdapter();
        adapter.setParamData(-1, -1, this);
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);
        setTitle(getString(R.string.privacy_title));
    }

    /**
     * Row 2: the permission usage introduction dialog.
     */
    public void userPermissionDialog() {
        // A new dialog manager is made on each call, with null as its second argument.
        new ThemeDialogManager(this, null).showUserInstructionsNewDialog();
    }
}
