/*
 * Draws and measures text with bitmap glyph strips instead of a font. Each glyph set pairs a
 * Drawable strip with a string of the characters it holds and their widths; offsets into the strip
 * are running sums of those widths. Lookups go through charAdvance and drawChar, which search the
 * sets in order and throw for a character no set holds. Every draw and measure routine catches
 * that throw, advances by spaceWidth, records the character with recordUndefined, and logs the
 * collected set once through flushUndefined at the end of the call. The aligned routines split
 * text at newlines with splitLines and place each line from its measured width.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

// InitialLetterText : support texts for java.awt.Graphics

public final class InitialLetterText {
    public static final int ALIGN_LEFT = 0;
    public static final int ALIGN_CENTER = 1;
    public static final int ALIGN_RIGHT = 2;
    public static final int ALIGN_JUSTIFY = 3;
    /**
     * One strip per glyph set; index i matches glyphWidths[i], glyphOffsets[i] and
     * initialLetterStrings[i].
     */
    private Drawable[] glyphImages;
    /**
     * Pixel width of each character, in the order of the matching initialLetterStrings entry.
     */
    private int[][] glyphWidths;
    /**
     * Advance used for ' ' and in place of any character that no set defines.
     */
    private int spaceWidth;
    /**
     * Height of the first strip; it is the row height for every set and the source height in
     * drawChar.
     */
    public int lineHeight;
    /**
     * x position of each glyph inside its strip, equal to the sum of the widths before it.
     */
    private int[][] glyphOffsets;
    /**
     * Characters each set can draw; the first set that contains a character wins.
     */
    private String[] initialLetterStrings;

    /***** 定義 *****/

    // コンストラクタ

    private InitialLetterText(Drawable initialImage, int[] initialWidths, int spaceWidth, String initialLetters) {
        // Wraps the arguments as set 0. checkLengths throws on a length mismatch, so the body runs
        // whenever construction succeeds. Example: widths {10, 12, 8} give offsets {0, 10, 22}.
        if (checkLengths(initialWidths, initialLetters)) {
            this.glyphImages = new Drawable[1];
            this.glyphWidths = new int[1][initialWidths.length];
            this.glyphOffsets = new int[1][initialWidths.length];
            this.initialLetterStrings = new String[1];
            this.glyphImages[0] = initialImage;
            this.glyphWidths[0] = initialWidths;
            this.initialLetterStrings[0] = initialLetters;
            this.spaceWidth = spaceWidth;
            // The row height comes from the strip image, not from the widths.
            lineHeight = this.glyphImages[0].getHeight();
            int xOffset = 0;
            for (int i = 0; i < this.glyphWidths[0].length; i++) {
                this.glyphOffsets[0][i] = xOffset;
                xOffset += this.glyphWidths[0][i];
            }
        }
    }

    public InitialLetterText(Drawable[] initialImages, int[][] initialWidths, int spaceWidth, String[] initialLetters) {
        // Requires matching counts of images, width arrays and letter strings, and each width
        // array must match its string's length. With zero sets the width check returns false, so
        // every field stays null and lineHeight stays 0.
        if (checkLengths(initialImages, initialLetters) && checkLengths(initialWidths, initialLetters)) {
            this.glyphImages = new Drawable[initialImages.length];
            this.glyphWidths = new int[initialImages.length][];
            this.glyphOffsets = new int[initialImages.length][];
            for (int i = 0; i < initialImages.length; i++) {
                // These inner arrays are replaced in the next loop, where glyphWidths[i] becomes
                // the caller's own array.
                this.glyphWidths[i] = new int[initialWidths[i].length];
                this.glyphOffsets[i] = new int[initialWidths[i].length];
            }
            this.initialLetterStrings = new String[initialImages.length];
            for (int i = 0; i < initialLetters.length; i++) {
                this.glyphImages[i] = initialImages[i];
                this.glyphWidths[i] = initialWidths[i];
                this.glyphOffsets[i] = new int[this.glyphWidths[i].length];
                this.initialLetterStrings[i] = initialLetters[i];
                int xOffset = 0;
                for (int j = 0; j < this.glyphWidths[i].length; j++) {
                    this.glyphOffsets[i][j] = xOffset;
                    xOffset += this.glyphWidths[i][j];
                }
            }
            this.spaceWidth = spaceWidth;
            // Only set 0 decides lineHeight, so the other strips are drawn with that height as
            // well.
            lineHeight = this.glyphImages[0].getHeight();
        }
    }

    /***** 描画 *****/

    public final void drawChars(Graphics g, char[] data, int x, int y, int xr_yb) {
        // A newline returns to the starting x and moves down one lineHeight with no extra spacing.
        // Every other character, defined or not, is followed by xr_yb extra pixels.
        int drawX = x;
        int drawY = y;
        for (int i = 0; i < data.length; i++) {
            char ch = data[i];
            if (ch == '\n') { // 改行
                drawX = x;
                drawY += lineHeight;
            } else {
                try {
                    drawChar(g, ch, drawX, drawY); // 文字を描画
                    drawX += charAdvance(ch);
                } catch (Exception e) { // 定義されてない文字
                    // An undefined character leaves a gap the width of a space.
                    drawX += spaceWidth;
                    recordUndefined(ch);
                }
                drawX += xr_yb; // 行内の文字間隔
            }
        }

        flushUndefined();
    }

    /**
     * Draws the range as one wrapped block with xr_yb between characters and no extra gap between
     * lines; endIndex is exclusive, as in String.substring.
     */
    public final void drawSubstring(Graphics g, Rectangle r, String s, int beginIndex, int endIndex, int xr_yb, int align) {
        drawWrapped(g, r, s.substring(beginIndex, endIndex), xr_yb, 0, align);
    }

    /**
         * 表面重なり順とともに文字を描画<br>
         */
        private void drawPositioned(Graphics g, String s, int x, int y, Point[] p,
                int[] zorder) {
            // 不正検査
            if (p.length != s.length() || zorder.length != s.length()) {
                // Each character needs exactly one position and one z-order value.
                throw new AppException("String s Point[] positions and int[] zorders should have the same length.");
            }
    
            // 重なり順の順番を決める
            int minZorder = Integer.MAX_VALUE;
            int maxZorder = Integer.MIN_VALUE;
            // Finds the z range; for an empty string it stays inverted (MAX above MIN) and nothing
            // is drawn.
            for (int i = 0; i < zorder.length; i++) {
                if (zorder[i] < minZorder) {
                    minZorder = zorder[i];
                }
                if (zorder[i] > maxZorder) {
                    maxZorder = zorder[i];
                }
            }
            final int n = s.length();
            final boolean[] isDrawn = new boolean[n];
            // Walks every integer z from lowest to highest and draws the characters with that z,
            // so higher values are painted over lower ones. Example: zorder {2, 0, 1} draws index
            // 1, then 2, then 0. The work grows with the z range times the length.
            for (int i = minZorder; i <= maxZorder; i++) {
                for (int j = 0; j < n; j++) {
                    if (!isDrawn[j] && zorder[j] == i) {
                        try {
                            // Positions are offsets from (x, y).
                            drawChar(g, s.charAt(j), x + p[j].x, y + p[j].y);
                        } catch (Exception e) { // 定義されてない文字
                            recordUndefined(s.charAt(j));
                        }
                        isDrawn[j] = true;
                    }
                }
            }
            flushUndefined();
        }

    public final void drawJustifiedWithAdvances(Graphics g, Rectangle r, String s, int[] xAdvance, int yAdvance, int align) {
        // Only enforces that xAdvance has one entry per character of s, newlines included; the
        // returned size is not used.
        measureAdvances(s, xAdvance, yAdvance);

        int drawY = r.y;

        List<String> lines = splitLines(s);
        int xAdvanceIndex = 0;
        int linesSize = lines.size();

        for (int i = 0; i < linesSize; i++) {
            String line = (String) lines.get(i);
            int xAdv[] = new int[line.length()];
            for (int j = 0; j < xAdv.length; j++) {
                xAdv[j] = xAdvance[xAdvanceIndex + j];
            }
            // The +1 skips the entry paired with the newline that ends this line. Example: for
            // "ab\ncd" with five advances, line "ab" takes entries 0 and 1, the index moves to 3,
            // and "cd" takes entries 3 and 4.
            xAdvanceIndex += line.length() + 1;

            int drawX = 0;
            switch (align) {
            case ALIGN_LEFT:
                drawX = r.x;
                break;
            case ALIGN_CENTER:
                // Centers by the sum of the line's advances, halving the free space with integer
                // division.
                drawX = r.x + (r.width - totalAdvance(line, xAdv)) / 2;
                break;
            case ALIGN_RIGHT:
                drawX = r.x + (r.width - totalAdvance(line, xAdv));
                break;
            case ALIGN_JUSTIFY:
                throw new AppException("JUSTIFY_ALIGN is not available.");
            default:
                throw new AppException("Invalid align.");
            }

            drawWithAdvances(g, line, drawX, drawY, xAdv);

            // Rows are spaced by the caller's yAdvance, not by lineHeight.
            drawY += yAdvance;
        }
    }

    public final void drawWrapped(Graphics g, Rectangle r, String s, int xr_yb, int yr_xb, int align) {
        // The Dimension is not used; the call still logs the undefined characters of s once before
        // drawing.
        measure(s, xr_yb, yr_xb);

        int drawY = r.y;

        List<String> lines = splitLines(s);
        int linesSize = lines.size();

        for (int i = 0; i < linesSize; i++) {
            String line = (String) lines.get(i);
            int drawX = 0;

            switch (align) {
            case ALIGN_LEFT:
                drawX = r.x;
                break;
            case ALIGN_CENTER:
                // rangeWidth counts xr_yb after every character, one more than the gaps between
                // glyphs; adding half of it back centers the glyphs themselves.
                drawX = r.x + (r.width - rangeWidth(line, 0, line.length(), xr_yb)) / 2 + xr_yb / 2;
                break;
            case ALIGN_RIGHT:
                // Adding back one xr_yb puts the last glyph's right edge on the rectangle's right
                // edge. Example: width 100, two 10-pixel glyphs and xr_yb 4 give rangeWidth 28 and
                // drawX 76, so the glyphs sit at 76 and 90 and end at 100.
                drawX = r.x + (r.width - rangeWidth(line, 0, line.length(), xr_yb)) + xr_yb;
                break;
            case ALIGN_JUSTIFY:
                throw new AppException("JUSTIFY_ALIGN is not available.");
            default:
                throw new AppException("Invalid align.");
            }

            drawWithSpacing(g, line, drawX, drawY, xr_yb); // 必要に応じて文字間を調整

            // yr_xb is the extra gap between rows.
            drawY += lineHeight + yr_xb; // 改行
        }
    }

    /**
     * Each character advances by its own xAdvance entry, defined or not, instead of by its glyph
     * width.
     */
    private void drawWithAdvances(Graphics g, String s, int x, int y, int[] xAdvance) {
        int drawX = x;
        int drawY = y;

        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);

            try {
                drawChar(g, ch, drawX, drawY); // 文字描画
            } catch (Exception e) { // 定義されてない文字
                recordUndefined(ch);
            }

            drawX += xAdvance[i];
        }

        flushUndefined();
    }

    /**
     * Like drawChars, but with no extra spacing between characters.
     */
    public final void drawString(Graphics g, String s, int x, int y) {
        int drawX = x;
        int drawY = y;

        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (ch == '\n') { // 改行
                drawX = x;
                drawY += lineHeight;
            } else {
                try {
                    drawChar(g, ch, drawX, drawY); // 文字を描画
                    drawX += charAdvance(ch);
                } catch (Exception e) { // 定義されてない文字
                    drawX += spaceWidth;
                    recordUndefined(ch);
                }
            }
        }

        flushUndefined();
    }

    /**
     * Left, center and right delegate to drawWrapped with no extra spacing; justify is done here
     * by placing characters from both ends inward.
     */
    public final void drawAligned(Graphics g, Rectangle r, String s, int align) {
        switch (align) {
        case ALIGN_LEFT:
            drawWrapped(g, r, s, 0, 0, ALIGN_LEFT);
            break;
        case ALIGN_CENTER:
            drawWrapped(g, r, s, 0, 0, ALIGN_CENTER);
            break;
        case ALIGN_RIGHT:
            drawWrapped(g, r, s, 0, 0, ALIGN_RIGHT);
            break;
        case ALIGN_JUSTIFY:
            // Only logs undefined characters; the size is discarded.
            measure(s);

            int drawY = r.y;

            List<String> lines = splitLines(s);
            int linesSize = lines.size();

            for (int i = 0; i < linesSize; i++) {
                String line = lines.get(i);
                int drawX = r.x;
                int rectWidth = r.width; // 一行の幅
                boolean finished = false; // 文字列を調べ終わったかどうか
                // Each pass draws the two outer characters at the edges of the remaining span,
                // spreads the leftover width evenly, then narrows the span to the inner substring.
                // Example: width 100 and "abc" with 10-pixel glyphs give a gap of (100-30)/2 = 35,
                // so "a" is at 0 and "c" at 90; the span becomes x 45 with width 10, and "b" is
                // centered there at 45.
                while (!finished) {
                    // 行全体を見て、必要な幅 WIDTH (max rect width) を計算する。
                    // WIDTH = 左端文字幅 + 均等幅 * (文字数 - 1) + 右端文字幅

                    int lineSize = line.length();

                    if (lineSize == 0) { // 「」なら
                        finished = true;
                        break;
                    }

                    if (lineSize == 1) { // 「X」なら
                        // X を描く
                        drawWithSpacing(g, line, drawX + (rectWidth - widthOf(line)) / 2, drawY, 0);
                        finished = true;
                        break;
                    }

                    String leftStr = line.substring(0, 1);
                    String rightStr = line.substring(lineSize - 1);

                    // 与えられたWIDTHに文字間を均等に配置する
                    int xRemaining = (rectWidth - widthOf(line)) / (lineSize - 1); // 実際の文字間
                    int rightStrX = drawX + (rectWidth - widthOf(rightStr)); // 右に詰めた場合の右端文字の位置

                    // 左右端の文字を現在の描画位置に描く
                    drawWithSpacing(g, leftStr, drawX, drawY, 0); // 左に詰めた場合の左端文字の位置
                    drawWithSpacing(g, rightStr, rightStrX, drawY, 0);

                    // 文字間幅ぶんドロー領域を縮めて再度実行する。
                    drawX = drawX + xRemaining + widthOf(leftStr);
                    rectWidth = rectWidth - 2 * xRemaining - widthOf(leftStr) - widthOf(rightStr);

                    if (lineSize == 2) {
                        // 「XY」なら X と Y はもう描き終えている
                        finished = true;
                        break;
                    }

                    // 全ての文字が描かれるまでループする
                    // 0番目、lineSize-1 番目の文字は描かれたので、残りの文字列で試す
                    // 何も文字が無いとき（「」のとき）は上でbreakされているので大丈夫
                    line = line.substring(1, line.length() - 1);
                }

                // 次の行へ
                drawY += lineHeight;
            }
            break;
        default:
            throw new AppException("Invalid align.");
        }
    }

    /**
     * Draws one line with no newline handling: a '\n' draws nothing and advances only by xr_yb.
     */
    private void drawWithSpacing(Graphics g, String s, int x, int y, int xr_yb) {
        int drawX = x;
        int drawY = y;

        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            try {
                drawChar(g, ch, drawX, drawY); // 文字描画
                drawX += charAdvance(ch);
            } catch (Exception e) { // 定義されてない文字
                drawX += spaceWidth;
                recordUndefined(ch);
            }
            drawX += xr_yb; // 文字間
        }

        flushUndefined();
    }

    /***** 測定 *****/

    public final int getLineHeight() {
        return lineHeight;
    }

    /**
     * Sum of the advances for a single line; throws when the counts differ.
     */
    private static int totalAdvance(String s, int[] xAdvance) {
        int total = 0;
        if (s.length() == xAdvance.length) {
            for (int i = 0; i < xAdvance.length; i++) {
                total += xAdvance[i];
            }
            return total;
        }
        throw new AppException("String's length must equals advance's length");

    }

    /**
     * Width with no extra spacing, with undefined characters counted as spaces.
     */
    private int widthOf(String s) {
        return rangeWidth(s, 0, s.length(), 0);
    }

    /**
     * Counts xr_yb after every character, the last one included, and treats '\n' as zero width
     * rather than as a line break.
     */
    public final int charsWidth(char[] data, int xr_yb) {
        int w = 0;
        for (int i = 0; i < data.length; i++) {
            try {
                w += charAdvance(data[i]) + xr_yb;
            } catch (Exception e) {
                w += spaceWidth + xr_yb;
                recordUndefined(data[i]);
            }
        }

        flushUndefined();
        return w;
    }

    public final int measureWidth(String s, int xr_yb) {
        return rangeWidth(s, 0, s.length(), xr_yb);
    }

    /**
     * lastIndex is exclusive. Each character adds its glyph width, or spaceWidth if undefined,
     * plus xr_yb.
     */
    private int rangeWidth(String s, int beginIndex, int lastIndex, int xr_yb) {
        int width = 0;

        for (int i = beginIndex; i < lastIndex; i++) {
            try {
                width += charAdvance(s.charAt(i));
            } catch (Exception ignore) {
                width += spaceWidth;
                recordUndefined(s.charAt(i));
            }
            width += xr_yb;
        }

        flushUndefined();

        return width;
    }

    /**
     * Takes the largest width and the largest height independently, so they may come from
     * different strings; yr_xb serves as each string's yAdvance. Empty arrays give 0 x 0.
     */
    private Dimension maxDimension(String[] strings, int[][] advances, int yr_xb) {
        Dimension max = new Dimension();
        if (checkLengths(advances, strings)) {
            for (int i = 0; i < strings.length; i++) {
                Dimension dim = measureAdvances(strings[i], advances[i], yr_xb);
                max.width = Math.max(max.width, dim.width);
                max.height = Math.max(max.height, dim.height);
            }
        }
        return max;
    }

    /**
     * Same computation as measure(s, beginIndex, lastIndex, xr_yb), but it writes into the
     * caller's Dimension.
     */
    private void measureInto(String s, int beginIndex, int lastIndex, int xr_yb, Dimension dim) {
        int rowWidth = 0;
        int maxWidth = 0;
        int height = lineHeight;

        for (int i = beginIndex; i < lastIndex; i++) {
            char ch = s.charAt(i);
            if (ch == '\n') {
                maxWidth = Math.max(rowWidth, maxWidth);
                rowWidth = 0;
                height += lineHeight;
            } else {
                try {
                    rowWidth += charAdvance(ch) + xr_yb;
                } catch (Exception e) {
                    rowWidth += spaceWidth + xr_yb;
                    recordUndefined(ch);
                }
            }
        }

        flushUndefined();

        maxWidth = Math.max(rowWidth, maxWidth);
        dim.height = height;
        dim.width = maxWidth;
    }

    /**
     * Height starts at one lineHeight, so an empty range measures 0 wide and one line tall.
     * Example: "ab\nc" with 10-pixel glyphs and xr_yb 2 gives rows of 24 and 12, so the result is
     * 24 wide and two lines tall.
     */
    public final Dimension measure(String s, int beginIndex, int lastIndex, int xr_yb) {
        Dimension dim = new Dimension();
        int rowWidth = 0;
        int maxWidth = 0;
        int height = lineHeight;

        for (int i = beginIndex; i < lastIndex; i++) {
            char ch = s.charAt(i);
            if (ch == '\n') {
                maxWidth = Math.max(rowWidth, maxWidth);
                rowWidth = 0;
                height += lineHeight;
            } else {
                try {
                    rowWidth += charAdvance(ch) + xr_yb;
                } catch (Exception e) { // 定義されてない文字
                    rowWidth += spaceWidth + xr_yb;
                    recordUndefined(ch);
                }
            }
        }

        flushUndefined();

        maxWidth = Math.max(rowWidth, maxWidth);
        dim.height = height;
        dim.width = maxWidth;
        return dim;
    }

    /**
     * Static form of measureAdvances that fills dim instead of returning a new Dimension.
     */
    private static void measureAdvancesInto(String s, int[] xAdvance,
            int yAdvance, Dimension dim) {
        if (s.length() != xAdvance.length) {
            throw new AppException("xAdvance length must equals string s length");
        }

        int advance = 0;
        int maxAdvance = 0;
        int height = yAdvance;

        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (ch == '\n') {
                maxAdvance = Math.max(advance, maxAdvance);
                advance = 0;
                height += yAdvance;
            } else {
                advance += xAdvance[i];
            }
        }

        maxAdvance = Math.max(advance, maxAdvance);
        dim.height = height;
        dim.width = maxAdvance;
    }

    /**
     * The advance at a newline's index is skipped and each newline adds yAdvance; the height
     * starts at one row of yAdvance.
     */
    public static Dimension measureAdvances(String s, int[] xAdvance,
            int yAdvance) {
        if (s.length() != xAdvance.length) {
            throw new AppException("xAdvance length must equals string s length");
        }

        Dimension dim = new Dimension();

        int width = 0;
        int maxWidth = 0;
        int height = yAdvance;

        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (ch == '\n') {
                maxWidth = Math.max(width, maxWidth);
                width = 0;
                height += yAdvance;
            } else {
                width += xAdvance[i];
            }
        }

        maxWidth = Math.max(width, maxWidth);
        dim.height = height;
        dim.width = maxWidth;
        return dim;
    }

    private void measureInto(String s, Dimension dim) {
        measureInto(s, 0, s.length(), 0, dim);
    }

    public final Dimension measure(String s) {
        return measure(s, 0, s.length(), 0);
    }

    /**
     * Like measure(s, xr_yb, yr_xb), but writes into dim.
     */
    private void measureInto(String s, int xr_yb, int yr_xb, Dimension dim) {
        int width = 0;
        int maxWidth = 0;
        int height = lineHeight;

        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);

            if (ch == '\n') {
                maxWidth = Math.max(width, maxWidth);
                width = 0;
                height += lineHeight + yr_xb;
            } else {
                try {
                    width += (charAdvance(ch) + xr_yb);
                } catch (Exception e) { // 定義されてない文字
                    width += spaceWidth + xr_yb;
                    recordUndefined(ch);
                }
            }
        }

        flushUndefined();

        maxWidth = Math.max(width, maxWidth);
        dim.height = height;
        dim.width = maxWidth;

    }

    /**
     * Each newline adds lineHeight plus yr_xb, matching how drawWrapped spaces its rows.
     */
    public final Dimension measure(String s, int xr_yb, int yr_xb) {
        Dimension dim = new Dimension();

        int width = 0;
        int maxWidth = 0;
        int height = lineHeight;

        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);

            if (ch == '\n') {
                maxWidth = Math.max(width, maxWidth);
                width = 0;
                height += lineHeight + yr_xb;
            } else {
                try {
                    width += (charAdvance(ch) + xr_yb);
                } catch (Exception e) { // 定義されてない文字
                    width += spaceWidth + xr_yb;
                    recordUndefined(ch);
                }
            }
        }

        flushUndefined();

        maxWidth = Math.max(width, maxWidth);
        dim.height = height;
        dim.width = maxWidth;

        return dim;
    }

    /***** 内部処理 *****/

    private int charAdvance(char ch) throws Exception {
        // Space and newline need no glyph. Any other character takes its width from the first set
        // that contains it, and a character in no set throws so that callers can substitute
        // spaceWidth.
        if (ch == ' ') {
            return spaceWidth;
        } else if (ch == '\n') {
            return 0;
        } else {
            int idx = 0;
            for (int i = 0; i < initialLetterStrings.length; i++) {
                idx = initialLetterStrings[i].indexOf(ch);
                if (idx != -1) {
                    return glyphWidths[i][initialLetterStrings[i].indexOf(ch)];
                }
            }
            throw new Exception("undefined char '" + ch + "'.");
        }
    }

    /**
     * Space and newline draw nothing. Otherwise copies the glyph's column, from its offset to
     * offset plus width and lineHeight tall, out of the strip onto (x, y); a character in no set
     * throws.
     */
    private void drawChar(Graphics g, char ch, int x, int y) throws Exception {
        if (ch == ' ') {
            return;
        }
        if (ch == '\n') {
            return;
        }

        int idx = 0;

        for (int i = 0; i < this.initialLetterStrings.length; i++) {
            idx = this.initialLetterStrings[i].indexOf(ch);
            if (idx != -1) {
                int width = this.glyphWidths[i][idx];
                this.glyphImages[i].drawRegion(g, x, y, x + width, y + lineHeight, this.glyphOffsets[i][idx], 0,
                        this.glyphOffsets[i][idx] + width, lineHeight);
                return;
            }
        }

        throw new Exception("undefined char '" + ch + "'.");
    }

    /**
     * Throws on a mismatch rather than returning false.
     */
    private static boolean checkLengths(int[] one, String s) {
        if (one.length != s.length()) {
            throw new AppException("InitialLetters's length must equals initialWidths's length");
        } else {
            return true;
        }
    }

    private static boolean checkLengths(Drawable[] one, String[] s) {
        if (one.length != s.length) {
            throw new AppException("InitialLetters's length must equals initialImages's length");
        } else {
            return true;
        }
    }

    /**
     * Returns the result for the last pair, which is true whenever any pair exists because
     * mismatches throw; with no pairs it returns false.
     */
    private boolean checkLengths(int[][] one, String[] s) {
        boolean fount = false;
        if (one.length != s.length) {
            throw new AppException("InitialLetters's length must equals initialWidths's length");
        } else {
            for (int i = 0; i < s.length; i++) {
                fount = checkLengths(one[i], s[i]);
            }
            return fount;
        }
    }

    /**
     * True when the size is larger than the rectangle in either direction.
     */
    private static boolean exceeds(Dimension dim, Rectangle r) {
        return (dim.width > r.width) || (dim.height > r.height);
    }

    /**
     * Always yields at least one string: "" gives [""], "a\n" gives ["a", ""], and consecutive
     * newlines give empty lines.
     */
    private static List<String> splitLines(String s) {
        int begin = 0;
        int end = 0;
        List<String> splitString = new ArrayList<String>();
        do {
            end = s.indexOf("\n", begin);
            if (end != -1) {
                String line = s.substring(begin, end);
                splitString.add(line);
                begin = end + 1;
            }
        } while (end > -1);
        splitString.add(s.substring(begin));
        return splitString;
    }

    /**
     * Collects each undefined character once per flush, in first-seen order.
     */
    private void recordUndefined(char ch) {
        if (!hasUndefinedChars) {
            undefinedChars.append(ch);
            hasUndefinedChars = true;
        } else {
            for (int i = 0; i < undefinedChars.length(); i++) {
                if (ch == undefinedChars.charAt(i)) {
                    return;
                }
            }
            undefinedChars.append(ch);
        }
    }

    /**
     * Logs the collected characters as one message, then clears them so the next draw or measure
     * call starts empty.
     */
    private void flushUndefined() {
        if (!hasUndefinedChars) {
            return;
        }

        Log.logException(getClass(),
                new AppException("Undefined characters \"" + undefinedChars + "\"."));

        undefinedChars.delete(0, undefinedChars.length());
        hasUndefinedChars = false;
    }

    private StringBuffer undefinedChars = new StringBuffer();
    private boolean hasUndefinedChars = false;

    /**
     * Drops all glyph data and the undefined-character buffer.
     */
    private void release() {
        if (glyphImages != null) {
            for (int i = 0; i < glyphImages.length; i++) {
                glyphImages[i] = null;
            }
            glyphImages = null;
        }

        if (glyphWidths != null) {
            for (int i = 0; i < glyphWidths.length; i++) {
                glyphWidths[i] = null;
            }
            glyphWidths = null;
        }

        if (glyphOffsets != null) {
            for (int i = 0; i < glyphOffsets.length; i++) {
                glyphOffsets[i] = null;
            }
            glyphOffsets = null;
        }

        if (initialLetterStrings != null) {
            for (int i = 0; i < initialLetterStrings.length; i++) {
                initialLetterStrings[i] = null;
            }
            initialLetterStrings = null;
        }

        if (undefinedChars != null) {
            undefinedChars = null;
        }
    }
}
