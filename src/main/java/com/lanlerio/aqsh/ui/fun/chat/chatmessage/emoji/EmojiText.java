/*
 * Turns chat text containing emoji display names or brace codes into styled text with inline emoji
 * images, converts names to codes for outgoing text, and builds the emoji picker entries. Three
 * static lists are matched by index, so entry i of the names, the codes and the image tags belong
 * to the same emoji, in the same order that loadEmojis builds its entries. The codes and image
 * tags are filled when the class loads. The names come from string resources and stay empty until
 * loadEmojiNames runs, so setEmojiText, encodeEmoji and isEmojiName match nothing before that
 * call.
 */
package com.lanlerio.aqsh.ui.fun.chat.chatmessage.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.lanlerio.digmakids2.R;
import com.lanlerio.util.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于保存表情包数据。
 *
 */
public class EmojiText {
	/** 表情图标和文本 */
	public int iconRes;
	/**
	 * Localized display name read from a string resource in createEmoji.
	 */
	public String label;
	
	/**
	 * Localized display names, filled only by loadEmojiNames; their count sets how many entries
	 * setEmojiText and encodeEmoji loop over.
	 */
	private static final List<String> emojiNames = new ArrayList<String>();
	/**
	 * Brace-wrapped codes that stand for emojis in encoded text; index i pairs with entry i of
	 * emojiNames and emojiImages.
	 */
	private static final List<String> emojiCodes = new ArrayList<String>();
	/**
	 * HTML image tags whose src is parsed back to an int by the ImageGetter in setEmojiText.
	 */
	private static final List<String> emojiImages = new ArrayList<String>();
	static {
		emojiCodes.add("{KX}");
		emojiCodes.add("{S}");
		emojiCodes.add("{WX}");
		emojiCodes.add("{K}");
		emojiCodes.add("{MMD}");
		emojiCodes.add("{ZY}");
		emojiCodes.add("{WA}");
		emojiCodes.add("{Y}");
		emojiCodes.add("{MH}");
		emojiCodes.add("{DK}");
		emojiCodes.add("{NG}");
		emojiCodes.add("{TST}");
		emojiCodes.add("{GM}");
		emojiCodes.add("{SQ}");
		emojiCodes.add("{WY}");
		emojiCodes.add("{WL}");
		emojiCodes.add("{FH}");
		emojiCodes.add("{OT}");
		
		// 图片源为表情 drawable 的资源 ID
		emojiImages.add("<img src=\"2131230951\" />");
		emojiImages.add("<img src=\"2131230961\" />");
		emojiImages.add("<img src=\"2131230971\" />");
		emojiImages.add("<img src=\"2131230949\" />");
		emojiImages.add("<img src=\"2131230955\" />");
		emojiImages.add("<img src=\"2131230977\" />");
		emojiImages.add("<img src=\"2131230967\" />");
		emojiImages.add("<img src=\"2131230975\" />");
		emojiImages.add("<img src=\"2131230953\" />");
		emojiImages.add("<img src=\"2131230943\" />");
		emojiImages.add("<img src=\"2131230957\" />");
		emojiImages.add("<img src=\"2131230965\" />");
		emojiImages.add("<img src=\"2131230947\" />");
		emojiImages.add("<img src=\"2131230963\" />");
		emojiImages.add("<img src=\"2131230973\" />");
		emojiImages.add("<img src=\"2131230969\" />");
		emojiImages.add("<img src=\"2131230945\" />");
		emojiImages.add("<img src=\"2131230959\" />");
	}
	
	/**
	 * Builds one picker entry holding the icon resource and the localized name read from the label
	 * resource.
	 */
	private static EmojiText createEmoji(Context context, int res, int label, int code) {
		EmojiText emojiText = new EmojiText();
		emojiText.iconRes = res;
		emojiText.label = context.getString(label);
		context.getString(code);
		return emojiText;
	}
	
	/**
	 * Shows content in the TextView with each emoji name or code replaced by its image. The text
	 * is HTML-encoded first so characters like < and & in a message show literally instead of
	 * being parsed as markup. Names are encoded the same way so they still match, while the brace
	 * codes contain no characters that encoding changes.
	 */
	public static void setEmojiText(String content, final Context context, TextView emojiTextView) {
        // The first emoji of each kind that is found gets a space on both sides, later ones only a
        // trailing space; for example "ab{KX}" becomes "ab <img .../> ".
        boolean firstName = true;
        boolean firstCode = true;
        content = TextUtils.htmlEncode(content);
        int len = emojiNames.size();
        for (int i = 0; i < len; i++) {
            String encodedName = TextUtils.htmlEncode(emojiNames.get(i));
            boolean hasName = content.contains(encodedName);
            boolean hasCode = content.contains(emojiCodes.get(i));
            if (hasName) {
                if (firstName) {
                    // String.replace swaps every occurrence of this name, not only the first one.
                    content = content.replace(encodedName, " " + emojiImages.get(i) + " ");
                    firstName = false;
                } else {
                    content = content.replace(encodedName, emojiImages.get(i) + " ");
                }
            }
            if (hasCode) {
                if (firstCode) {
                    content = content.replace(emojiCodes.get(i), " " + emojiImages.get(i) + " ");
                    firstCode = false;
                } else {
                    content = content.replace(emojiCodes.get(i), emojiImages.get(i) + " ");
                }
            }
        }
        // Html.fromHtml calls the ImageGetter for each img tag; the trailing null means no custom
        // tag handler.
        emojiTextView.setText(Html.fromHtml(content
                , new Html.ImageGetter() {
                    @Override
                    public Drawable getDrawable(String source) {
                        int id;
                        Drawable drawable = null;
                        try {
                            // The src must be a decimal drawable resource ID; a non-numeric src or
                            // an unknown ID lands in the catch and gives null.
                            id = Integer.parseInt(source);
                            drawable = context.getResources().getDrawable(id);
                            // Bounds are set to the drawable's own size so the image span takes
                            // its natural width and height.
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        } catch (Exception e) {
                            Logger.log("LiXian e = " + e.toString());
                            return null;
                        }
                        return drawable;
                    }
                }, null));
        // Lets any clickable spans in the produced text respond to taps.
        emojiTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }
	
	/**
	 * Replaces every occurrence of each loaded display name with its brace code, in list order, so
	 * setEmojiText can turn the codes back into images; for example, a name at index 3 that
	 * appears twice becomes {K} both times.
	 */
	public static String encodeEmoji(String content) {
	    Logger.log("LiXian 转化表情包之前的content = " + content);
        int len = emojiNames.size();
        for (int i = 0; i < len; i++) {
            boolean hasName = content.contains(emojiNames.get(i));
            if (hasName) {
                content = content.replace(emojiNames.get(i), emojiCodes.get(i));
            }
        }
        Logger.log("LiXian 转化表情包之后的content = " + content);
        return content;
    }
	
	/**
	 * Compares the whole string against the loaded names; null or empty input gives false, and so
	 * does any input before loadEmojiNames has run.
	 */
	public static boolean isEmojiName(String emojiName) {
	    if (TextUtils.isEmpty(emojiName)) {
	        return false;
	    }
	    return emojiNames.contains(emojiName);
	}
	
	/**
	 * Creates a new list on each call, ordered to match the code and image lists.
	 */
	public static List<EmojiText> loadEmojis(Context context) {
		List<EmojiText> emojis = new ArrayList<EmojiText>();
		
		emojis.add(createEmoji(context, R.drawable.chat_ic_emoji_kx, R.string.chat_emoji_kx, R.string.chat_emoji_kx_code));
		emojis.add(createEmoji(context, R.drawable.chat_ic_emoji_se, R.string.chat_emoji_se, R.string.chat_emoji_se_code));
		emojis.add(createEmoji(context, R.drawable.chat_ic_emoji_wx, R.string.chat_emoji_wx, R.string.chat_emoji_wx_code));
		emojis.add(createEmoji(context, R.drawable.chat_ic_emoji_ku, R.string.chat_emoji_ku, R.string.chat_emoji_ku_code));
		
		emojis.add(createEmoji(context, R.drawable.chat_ic_emoji_mmd, R.string.chat_emoji_mmd, R.string.chat_emoji_mmd_code));
		
		emojis.add(createEmoji(context, R.drawable.chat_ic_emoji_zy, R.string.chat_emoji_zy, R.string.chat_emoji_zy_code));
		emojis.add(createEmoji(context, R.drawable.chat_ic_emoji_wa, R.string.chat_emoji_wa, R.string.chat_emoji_wa_code));
		
		emojis.add(createEmoji(context, R.drawable.chat_ic_emoji_yun, R.string.chat_emoji_yun, R.string.chat_emoji_yun_code));
		emojis.add(createEmoji(context, R.drawable.chat_ic_emoji_mh, R.string.chat_emoji_mh, R.string.chat_emoji_mh_code));
		
		emojis.add(createEmoji(context, R.drawable.chat_ic_emoji_dk, R.string.chat_emoji_dk, R.string.chat_emoji_dk_code));
		
		emojis.add(createEmoji(context, R.drawable.chat_ic_emoji_ng, R.string.chat_emoji_ng, R.string.chat_emoji_ng_code));
		emojis.add(createEmoji(context, R.drawable.chat_ic_emoji_tst, R.string.chat_emoji_tst, R.string.chat_emoji_tst_code));
		
		emojis.add(createEmoji(context, R.drawable.chat_ic_emoji_gm, R.string.chat_emoji_gm, R.string.chat_emoji_gm_code));
		
		emojis.add(createEmoji(context, R.drawable.chat_ic_emoji_sq, R.string.chat_emoji_sq, R.string.chat_emoji_sq_code));
		
		emojis.add(createEmoji(context, R.drawable.chat_ic_emoji_wy, R.string.chat_emoji_wy, R.string.chat_emoji_wy_code));
		
		emojis.add(createEmoji(context, R.drawable.chat_ic_emoji_wl, R.string.chat_emoji_wl, R.string.chat_emoji_wl_code));
		emojis.add(createEmoji(context, R.drawable.chat_ic_emoji_fh, R.string.chat_emoji_fh, R.string.chat_emoji_fh_code));
		emojis.add(createEmoji(context, R.drawable.chat_ic_emoji_ot, R.string.chat_emoji_ot, R.string.chat_emoji_ot_code));

		return emojis;
	}
	
	/**
	 * Clears the list before refilling it so repeated calls keep it at 18 entries, aligned by
	 * index with emojiCodes and emojiImages.
	 */
	public static void loadEmojiNames(Context context) {
		emojiNames.clear();
		emojiNames.add(context.getString(R.string.chat_emoji_kx));
		emojiNames.add(context.getString(R.string.chat_emoji_se));
		emojiNames.add(context.getString(R.string.chat_emoji_wx));
		emojiNames.add(context.getString(R.string.chat_emoji_ku));
		
		emojiNames.add(context.getString(R.string.chat_emoji_mmd));
		
		emojiNames.add(context.getString(R.string.chat_emoji_zy));
		emojiNames.add(context.getString(R.string.chat_emoji_wa));
		
		emojiNames.add(context.getString(R.string.chat_emoji_yun));
		emojiNames.add(context.getString(R.string.chat_emoji_mh));
		
		emojiNames.add(context.getString(R.string.chat_emoji_dk));
		
		emojiNames.add(context.getString(R.string.chat_emoji_ng));
		emojiNames.add(context.getString(R.string.chat_emoji_tst));
		
		emojiNames.add(context.getString(R.string.chat_emoji_gm));
		
		emojiNames.add(context.getString(R.string.chat_emoji_sq));
		
		emojiNames.add(context.getString(R.string.chat_emoji_wy));
		
		emojiNames.add(context.getString(R.string.chat_emoji_wl));
		emojiNames.add(context.getString(R.string.chat_emoji_fh));
		emojiNames.add(context.getString(R.string.chat_emoji_ot));
	}
}
