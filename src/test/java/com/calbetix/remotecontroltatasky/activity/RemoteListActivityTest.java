/*
 * Opens RemoteListActivity by clicking StartActivity's button. Checks the row names, the intent a
 * tap sends, and the ad container under both flag values. openList and tapRow are also used by
 * RemoteActivityTest.
 */
package com.calbetix.remotecontroltatasky.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calbetix.remotecontroltatasky.R;
import com.calbetix.remotecontroltatasky.Utils25;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RemoteListActivityTest {

    /** Opens the list as a user does, from the start screen's button. */
    static RemoteListActivity openList() {
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.btnStart).performClick();
        // The cast fails if the button starts any screen other than the list.
        return (RemoteListActivity) PhoneHost.nextScreen();
    }

    static Intent tapRow(RemoteListActivity list, int position) {
        RecyclerView recyclerView = list.findViewById(R.id.recyclerView);
        recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Returns the intent without launching it, so callers can check its extras or pass it to
        // PhoneHost.launch.
        return shadowOf(list).getNextStartedActivity();
    }

    @Test
    public void showsTwoFixedNamesThenOneRowPerExtraCodecFileAndOpensTheTappedRemote() throws Exception {
        Utils25.flag = 0;
        RemoteListActivity list = openList();

        String[] files = list.getAssets().list("codec");
        List<String> expected = new ArrayList<>(Arrays.asList("TATA SKY", "TATA SKY TV"));
        // The first two codec files have fixed names, and each further file is numbered from 0.
        // For example, five files give the two names plus Remote 0 to Remote 2.
        for (int i = 0; i < files.length - 2; i++) {
            expected.add("Remote " + i);
        }
        RecyclerView recyclerView = list.findViewById(R.id.recyclerView);
        List<String> rows = new ArrayList<>();
        // Reads only the rows the RecyclerView has laid out, so the check holds only while every
        // row fits on screen.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            rows.add(((TextView) recyclerView.getChildAt(i).findViewById(R.id.txtRemoteName)).getText().toString());
        }
        assertEquals(expected, rows);
        assertTrue(files.length > 2);
        // The static name list must match the asset listing's order, because remotes are looked up
        // by position.
        assertEquals(Arrays.asList(files), RemoteListActivity.allRemoteCodecName);

        Intent intent = tapRow(list, 2);
        assertEquals(RemoteActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("pos", -1));

        ViewGroup adContainer = list.findViewById(R.id.ad_view_container);
        assertEquals(View.VISIBLE, adContainer.getVisibility());
        // With flag 0, an AdMob AdView is the container's first child.
        assertTrue(adContainer.getChildAt(0) instanceof AdView);
    }

    @Test
    public void otherFlagsUseAppnextAndStillOpenTheRemote() {
        Utils25.flag = 1;
        RemoteListActivity list = openList();

        assertEquals(View.GONE, list.findViewById(R.id.ad_view_container).getVisibility());
        assertEquals(1, tapRow(list, 1).getIntExtra("pos", -1));
    }
}
