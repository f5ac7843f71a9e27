/*
 * Turns bracketed emoji descriptions in chat text into inline pictures drawn from Unicode emoji
 * glyphs. At class load a static table is copied into an insertion-ordered map from description to
 * emoji string; that map both feeds the face board's list and answers lookups. replaceEmoticons
 * scans text with a regex and asks getEmojiDrawableByDesc for each match. That method gets its
 * bitmap from getEmojiBitmap, which draws the glyph centred at the requested size and caches it by
 * description and size. Unknown descriptions or non-positive sizes yield null, and such matches
 * stay plain text.
 */
package com.zk.rbchat.logic.chat_root.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.LruCache;

import com.zk.rbchat.logic.chat_root.model.FaceEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情工具：聊天文本中的表情以文字描述（如“[微笑]”）表示，显示时替换为表情图片。
 * <p>
 * 每个表情描述对应一个 Unicode 表情字符，表情图片即是把该字符按所需大小绘制出来的位图。
 */
public class EmojiUtil {

    /** 表情描述与其 Unicode 码点，顺序即表情面板中的顺序 */
    private static final Object[][] EMOJIS = {
            {"[微笑]", 0x1F642}, {"[撇嘴]", 0x1F615}, {"[色]", 0x1F60D}, {"[发呆]", 0x1F633},
            {"[得意]", 0x1F60E}, {"[流泪]", 0x1F622}, {"[害羞]", 0x1F60A}, {"[闭嘴]", 0x1F910},
            {"[睡]", 0x1F634}, {"[大哭]", 0x1F62D}, {"[尴尬]", 0x1F605}, {"[发怒]", 0x1F621},
            {"[调皮]", 0x1F61C}, {"[呲牙]", 0x1F601}, {"[惊讶]", 0x1F62E}, {"[难过]", 0x1F641},
            {"[冷汗]", 0x1F630}, {"[抓狂]", 0x1F62B}, {"[吐]", 0x1F92E}, {"[偷笑]", 0x1F92D},
            {"[愉快]", 0x1F600}, {"[白眼]", 0x1F644}, {"[傲慢]", 0x1F60F}, {"[困]", 0x1F62A},
            {"[惊恐]", 0x1F631}, {"[憨笑]", 0x1F604}, {"[悠闲]", 0x1F60C}, {"[奋斗]", 0x1F4AA},
            {"[咒骂]", 0x1F92C}, {"[疑问]", 0x1F914}, {"[嘘]", 0x1F92B}, {"[晕]", 0x1F635},
            {"[衰]", 0x1F629}, {"[骷髅]", 0x1F480}, {"[再见]", 0x1F44B}, {"[擦汗]", 0x1F613},
            {"[鼓掌]", 0x1F44F}, {"[坏笑]", 0x1F608}, {"[哈欠]", 0x1F971}, {"[委屈]", 0x1F623},
            {"[可怜]", 0x1F97A}, {"[阴险]", 0x1F612}, {"[亲亲]", 0x1F618}, {"[拥抱]", 0x1F917},
            {"[强]", 0x1F44D}, {"[弱]", 0x1F44E}, {"[握手]", 0x1F91D}, {"[胜利]", 0x270C},
            {"[抱拳]", 0x1F64F}, {"[拳头]", 0x1F44A}, {"[OK]", 0x1F44C}, {"[爱心]", 0x2764},
            {"[心碎]", 0x1F494}, {"[嘴唇]", 0x1F48B}, {"[玫瑰]", 0x1F339}, {"[凋谢]", 0x1F940},
            {"[蛋糕]", 0x1F382}, {"[礼物]", 0x1F381}, {"[红包]", 0x1F9E7}, {"[庆祝]", 0x1F389},
            {"[咖啡]", 0x2615}, {"[啤酒]", 0x1F37A}, {"[西瓜]", 0x1F349}, {"[菜刀]", 0x1F52A},
            {"[猪头]", 0x1F437}, {"[炸弹]", 0x1F4A3}, {"[便便]", 0x1F4A9}, {"[月亮]", 0x1F319},
            {"[太阳]", 0x2600},
    };

    /** 表情描述 → 表情字符 */
    private static final Map<String, String> DESC_TO_CHARS = new LinkedHashMap<>();
    static {
        // The LinkedHashMap keeps table order, which is the order the face board shows. A repeated
        // description would keep its first position but take the later code point.
        for (Object[] e : EMOJIS) {
            // Character.toChars gives one char for a code point below U+10000 and a surrogate pair
            // above it, so each value is one or two chars long.
            DESC_TO_CHARS.put((String) e[0], new String(Character.toChars((Integer) e[1])));
        }
    }

    /** 文本中可能是表情描述的片段：方括号括起来的 1~4 个字符 */
    private static final Pattern EMOJI_DESC_PATTERN = Pattern.compile("\\[[^\\[\\]]{1,4}\\]");

    /** 已绘制的表情位图，键为“描述|宽|高” */
    private static final LruCache<String, Bitmap> EMOJI_BITMAP_CACHE = new LruCache<>(200);

    /**
     * 表情面板中的全部表情（按面板中的顺序）.
     */
    static List<FaceEntity> getFaceEntities() {
        // A new list of new FaceEntity objects is built on each call, so a caller may change it
        // without touching the map.
        List<FaceEntity> faces = new ArrayList<>();
        for (String desc : DESC_TO_CHARS.keySet()) {
            faces.add(new FaceEntity(desc));
        }
        return faces;
    }

    /**
     * 取表情描述对应的表情图片.
     *
     * @param desc   表情描述，如“[微笑]”
     * @param width  图片宽度（像素）
     * @param height 图片高度（像素）
     * @return 不是已知的表情描述或大小无效时返回 null
     */
    public static Drawable getEmojiDrawableByDesc(Context context, String desc, int width, int height) {
        Bitmap bitmap = getEmojiBitmap(desc, width, height);
        if (bitmap == null) {
            return null;
        }
        // The bitmap comes from the shared cache. Each call wraps it in its own drawable, so
        // bounds set here do not affect other spans.
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        // A BitmapDrawable starts with empty bounds, and ImageSpan draws at the drawable's bounds,
        // so without this the emoji would not appear.
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }

    /**
     * 把文本中的表情描述替换为表情图片（ImageSpan），文本本身不变.
     *
     * @param text              原始文本
     * @param width             表情图片宽度（像素）
     * @param height            表情图片高度（像素）
     * @param verticalAlignment 表情图片与文字的对齐方式（DynamicDrawableSpan.ALIGN_BOTTOM 或 ALIGN_BASELINE）
     */
    public static SpannableString replaceEmoticons(Context context, String text, int width, int height, int verticalAlignment) {
        // Null text becomes an empty spannable instead of failing on the matcher.
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        // Only 1 to 4 non-bracket chars between brackets match. For example, "[微笑]" matches, and
        // in "[a[b]" only "[b]" matches, so nested or long bracket text is not taken as an emoji.
        Matcher matcher = EMOJI_DESC_PATTERN.matcher(spannable);
        while (matcher.find()) {
            Drawable drawable = getEmojiDrawableByDesc(context, matcher.group(), width, height);
            if (drawable != null) {
                // The characters underneath are not changed, so text length and indices stay the
                // same. EXCLUSIVE_EXCLUSIVE keeps text typed at either edge out of the span.
                spannable.setSpan(new ImageSpan(drawable, verticalAlignment)
                        , matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    /**
     * 把表情字符按给定大小居中绘制成位图（结果有缓存）.
     */
    private static Bitmap getEmojiBitmap(String desc, int width, int height) {
        String chars = desc == null ? null : DESC_TO_CHARS.get(desc);
        if (chars == null || width <= 0 || height <= 0) {
            return null;
        }
        // For example, "[微笑]" at 48×48 gives the key "[微笑]|48|48". The same emoji at another size
        // is drawn and cached separately.
        String key = desc + "|" + width + "|" + height;
        // LruCache counts entries here, so up to 200 bitmaps are kept, and the least recently used
        // one is dropped first.
        Bitmap bitmap = EMOJI_BITMAP_CACHE.get(key);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextAlign(Paint.Align.CENTER);
            // The glyph size is 85% of the shorter side. For example, 48×40 gives a text size of
            // 34 px.
            paint.setTextSize(Math.min(width, height) * 0.85f);
            // Ascent is negative and descent positive. For example, with height 48, ascent −30 and
            // descent 8, the baseline is 24 − (−22/2) = 35.
            Paint.FontMetrics fm = paint.getFontMetrics();
            // 让字符的上下边界在位图中垂直居中
            float baseline = height / 2f - (fm.ascent + fm.descent) / 2f;
            // With Align.CENTER the x coordinate is the horizontal middle of the glyph, so width/2
            // centres it.
            new Canvas(bitmap).drawText(chars, width / 2f, baseline, paint);
            // Every drawable returned for this key shares this bitmap, so drawing into it would
            // change every emoji shown with that key.
            EMOJI_BITMAP_CACHE.put(key, bitmap);
        }
        return bitmap;
    }
}
