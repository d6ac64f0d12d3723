/*
 * EmojiText maps bracketed names such as [Happy] to brace codes such as {KX}, and shows either
 * form as an ImageSpan whose source is the drawable id. loadEmojiNames must run first, so that
 * encodeEmoji and setEmojiText can resolve names. Eighteen emojis are loaded from resources.
 */
package com.lanlerio.aqsh.ui.fun.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.lanlerio.aqsh.ui.fun.chat.chatmessage.emoji.EmojiText;
import com.lanlerio.digmakids2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EmojiTextTest {

    @Test
    public void namesBecomeCodesAndBothShowAsTheirPictures() {
        Context context = RuntimeEnvironment.getApplication();
        EmojiText.loadEmojiNames(context);
        assertEquals(18, EmojiText.loadEmojis(context).size());
        // Text outside the brackets is kept; each known name becomes its code: hi [Happy][Sick]
        // gives hi {KX}{OT}.
        assertEquals("hi {KX}{OT}", EmojiText.encodeEmoji("hi [Happy][Sick]"));

        TextView view = new TextView(context);
        // A code and a name in the same text each give one image span, in text order.
        EmojiText.setEmojiText("a{KX}b[Sick]", context, view);
        ImageSpan[] images = ((Spanned) view.getText()).getSpans(0, view.getText().length(), ImageSpan.class);
        assertEquals(2, images.length);
        // The span's source is the drawable resource id written as a decimal string, so it parses
        // back to R.drawable.chat_ic_emoji_kx.
        assertEquals(R.drawable.chat_ic_emoji_kx, Integer.parseInt(images[0].getSource()));
        assertNotNull(images[0].getDrawable());
        assertEquals(R.drawable.chat_ic_emoji_ot, Integer.parseInt(images[1].getSource()));
    }
}
