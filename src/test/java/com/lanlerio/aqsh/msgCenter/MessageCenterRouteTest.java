/*
 * Checks that tapping a type row in the message centre starts that type's list activity, with the
 * type number in the "PARAM" extra. The class has no @Before or @After, so it starts and stops its
 * own logged-in server through MessageCenterTest.startLoggedIn. It reuses that class's await, row
 * and text helpers to wait for data and lay out rows.
 */
package com.lanlerio.aqsh.msgCenter;

import static com.lanlerio.aqsh.msgCenter.MessageCenterTest.await;
import static com.lanlerio.aqsh.msgCenter.MessageCenterTest.row;
import static com.lanlerio.aqsh.msgCenter.MessageCenterTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlerio.aqsh.application.AQSHApplication;
import com.lanlerio.aqsh.msgCenter.msgList.MessageCenterActivity;
import com.lanlerio.aqsh.msgCenter.msgType.AlarmInfoTypeActivity;
import com.lanlerio.digmakids2.R;
import com.lanlerio.stub.server.CloudServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The centre's rows open their type's list by route. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterRouteTest {

    @Test
    public void typeRowOpensItsListByRoute() throws Exception {
        CloudServer server = MessageCenterTest.startLoggedIn(AQSHApplication.getInstance());
        MessageCenterActivity centre = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        RecyclerView list = centre.findViewById(R.id.recycler_view);
        // Row 4 is the low-battery type. Its unread badge reading 2 shows the centre's data has
        // arrived before the click.
        await(() -> "2".equals(text(list, 4, R.id.unread)));
        row(list, 4).performClick();
        // The row starts its list for a result, so the intent is taken from the for-result queue
        // and not from the plain started-activity queue.
        Intent opened = shadowOf(centre).getNextStartedActivityForResult().intent;
        assertEquals(AlarmInfoTypeActivity.class.getName(), opened.getComponent().getClassName());
        // The extra carries 2, the type number of the low-battery row that was clicked.
        assertEquals(2, opened.getIntExtra("PARAM", 0));
        server.stop();
    }
}
