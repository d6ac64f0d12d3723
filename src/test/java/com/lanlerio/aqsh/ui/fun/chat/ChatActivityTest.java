/*
 * Opens the chat screen with two seeded messages and sends a typed text. The test checks that the
 * server's chat collection gained a third record with the text and the logged-in user's id, and
 * that the input was cleared. The list grows to three rows, ending with the sent message, which is
 * labelled "Me" with a minute-precision time.
 */
package com.lanlerio.aqsh.ui.fun.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlerio.aqsh.ui.fun.CloudLogin;
import com.lanlerio.digmakids2.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest extends CloudLogin {
    private static String message(RecyclerView list, int row) {
        // The row's view holder must be bound; the small list fits, so all three rows are.
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_phone)).getText().toString();
    }

    @Test
    public void aTextIsSentAndListedAfterTheSeededMessages() {
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class).setup().get();
        CloudLogin.idle();
        RecyclerView list = activity.getRecyclerView();
        assertEquals(2, list.getAdapter().getItemCount());
        EditText input = activity.findViewById(R.id.chat_input);
        input.setText("Good night");
        activity.findViewById(R.id.btn_ok).performClick();
        CloudLogin.idle();
        // Index 2: the two seeded messages come first.
        Map<String, Object> sent = server.collection("chat").get(2);
        assertEquals("Good night", sent.get("message"));
        // The sender is stored as the logged-in user's id, as a string.
        assertEquals("10001", sent.get("user_id"));
        assertEquals("", input.getText().toString());
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Hello Mum", message(list, 0));
        assertEquals("Good night", message(list, 2));
        String name = ((TextView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_name)).getText().toString();
        // The label is "Me", two spaces, then yyyy-MM-dd HH:mm. A pattern is used because the time
        // is the moment of sending.
        assertTrue(name, name.matches("Me  \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
    }
}
