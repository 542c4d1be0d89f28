/*
 * Syntax-colours WKT and XML text in a Swing text pane by matching regular expressions against the
 * document. Each registered editor kit supplies a factory that builds one view type, and each view
 * fills its pattern-to-colour table in its constructor. On every insert or remove, the view
 * rescans the whole document and records each capture-group span in three offset-keyed sorted
 * maps: start to end, end to start, and start to style. It then drops spans nested inside another
 * span. While painting, the view walks those maps for each unselected run to switch colours
 * between spans, so the maps are shared state between updates and painting.
 */
package com.sybase.resultSetTable;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Shape;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JTextPane;
import javax.swing.event.DocumentEvent;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.PlainDocument;
import javax.swing.text.PlainView;
import javax.swing.text.Segment;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.Utilities;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

public class CodeTextPane extends JTextPane {

    /**
     * Registering the kits only maps the content types; a later setContentType with "text/wkt" or
     * "text/xml" is what selects the matching kit and its views.
     */
    public CodeTextPane() {
        super();
        this.setEditorKitForContentType("text/wkt", new WKTEditorKit());
        this.setEditorKitForContentType("text/xml", new XMLEditorKit());

    }

    /**
     * Holds a single colour; applyStyle sets it on the Graphics so that the next drawText runs
     * paint in it.
     */
    static class PatternStyle {
        private Color _color;
        public PatternStyle(Color color) {
            this._color = color;
        }
        public void applyStyle(Graphics g) {
            g.setColor(this._color);
        }
    }

    //TextView是负责布局文本的View（例如绘制每个字符），并维护支持文本着色的数据结构
    static abstract class TextView extends PlainView {

        /**
         * Black is used for every character that lies outside every recorded span.
         */
        protected PatternStyle defaultStyle;
        //字符着色的规则，同时也标记了tokens的范围，key是用正则表达式表示的token模式，value是该token模式的字符颜色
        protected Map<Pattern, PatternStyle> patternStyles;

        //有序映射，markTokens方法将填充它
        //起始字符位置，该字符是某个token的起始字符
        protected SortedMap<Integer, Integer> startMap;
        //结束字符位置，该字符是某个token的结束字符
        protected SortedMap<Integer, Integer> endMap;
        //键标识某个token的起始位置，就是该映射的key，其值为该token的着色方式
        protected SortedMap<Integer, PatternStyle> styleMap;

        /**
         * The maps start empty and subclasses fill patternStyles after this call; TreeMaps are
         * used so that subMap, headMap and tailMap can select spans by offset.
         */
        public TextView(Element element) {
            super(element);

            //默认的tabSize=8，这里将其改为4
            this.getDocument().putProperty(PlainDocument.tabSizeAttribute, 4);

            this.defaultStyle = new PatternStyle(Color.black);
            this.patternStyles = new HashMap<>();

            this.startMap = new TreeMap<>();
            this.endMap = new TreeMap<>();
            this.styleMap = new TreeMap<>();
        }

        @Override
        public void insertUpdate(DocumentEvent e, Shape a, ViewFactory f) {
            try {
                // Only the span count is compared, so a rescan that moves spans but keeps their
                // number, such as typing a digit inside a number, skips this full repaint and
                // relies on the superclass update.
                int markCount = this.styleMap.size();
                //重新找出整个文档中的所有token
                this.markTokens(0, e.getDocument().getLength());
                //一些token可能在新插入的文本后就不存在了，此时就需要清除那些不存在的token
                this.cleanMarkings(0, e.getDocument().getLength());
                if (markCount != this.styleMap.size()) {
                    this.getContainer().repaint();
                }
            } catch (BadLocationException ex) {
            }
            // The maps are rebuilt before PlainView handles the event, so any repaint it triggers
            // reads the new spans.
            super.insertUpdate(e, a, f);
        }

        @Override
        public void removeUpdate(DocumentEvent e, Shape a, ViewFactory f) {
            try {
                // Same rescan as for inserts; the offsets of every span after the removal point
                // shift, so the whole document is marked again.
                int markCount = this.styleMap.size();
                //重新找出整个文档中的所有token
                this.markTokens(0, e.getDocument().getLength());
                //一些token可能在删除文本后就不存在了，此时就需要清除那些不存在的token
                this.cleanMarkings(0, e.getDocument().getLength());
                if (markCount != this.styleMap.size()) {
                    this.getContainer().repaint();
                }
            } catch (BadLocationException ex) {
            }
            super.removeUpdate(e, a, f);
        }

        //返回text(a, b)/* 起始字符在a，结束字符在b-1 */
        protected String markTokens(int a, int b) throws BadLocationException {
            //文本数据
            String text = this.getDocument().getText(a, b-a);
            //从映射里删除那些在markTokens方法调用范围的token
            SortedMap<Integer, Integer> subsetStart = startMap.subMap(a, b);
            // Entries are removed through the iterator of the subMap view, which also deletes them
            // from startMap; the other two maps are cleared by this span's end and start.
            Iterator<Map.Entry<Integer, Integer>> iter = subsetStart.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<Integer, Integer> entry = iter.next();
                endMap.remove(entry.getValue());
                styleMap.remove(entry.getKey());
                iter.remove();
            }

            //找到所有新的token，并填充三个映射
            for (Map.Entry<Pattern, PatternStyle> e : this.patternStyles.entrySet()) {
                // Matching runs on the extracted substring, so each group offset is relative to a
                // and gets a added back.
                Matcher m = e.getKey().matcher(text);
                /* 记录匹配字符串中的每个分组，例如pattern为"(1)(2)"，对字符串abc12d进行匹配，
                按照从右到左的顺序，最先记录的是group2，然后是group1 */
                while (m.find()) {
                    //从右到左
                    for (int i = m.groupCount(); i > 0; i--) {
                        // With a = 10 and a group at 2..5 in text, the span becomes 12..15 in
                        // document offsets, with the end exclusive.
                        int markStart = m.start(i) + a/* token的起始字符位置 */;
                        int markEnd = m.end(i) + a/* token的结束字符位置（不包含该b位置的字符） */;
                        // A later put with the same start replaces the earlier span's end and
                        // style in startMap and styleMap.
                        this.startMap.put(markStart, markEnd);
                        this.endMap.put(markEnd, markStart);
                        this.styleMap.put(markStart, e.getValue());
                    }
                }
            }

            // The text is returned so that an overriding markTokens can run more patterns over it
            // without reading the document again.
            return text;
        }

        //从三个映射中删除那些完全嵌套在[a，b)范围内某个token中的token
        protected void cleanMarkings(int a, int b) {
            // Starts are collected first and removed afterwards, because removing from the maps
            // while iterating their subMap views would break the iteration.
            Set<Integer> toRemove = new HashSet<>();

            SortedMap<Integer, Integer> subsetStart = this.startMap.subMap(a, b);
            //遍历映射中的每一个token
            for (Map.Entry<Integer, Integer> e : subsetStart.entrySet()) {
                int start = e.getKey();
                int end = e.getValue();
                //起始字符位于该token内部的token
                SortedMap<Integer, Integer> innerStart = this.startMap.subMap(start + 1, end + 1);
                //结束字符位于该token内部的token
                SortedMap<Integer, Integer> innerEnd = this.endMap.subMap(start + 1, end + 1);

                for (Map.Entry<Integer, Integer> e2 : innerStart.entrySet()) {
                    int intermediateStart = e2.getKey();
                    //起点和终点都在该token内部，则内部的token被外部token覆盖，将其标记删除
                    if (innerEnd.containsKey(e2.getValue())) {
                        toRemove.add(intermediateStart);
                    }
                }
            }

            //从三个映射中删除无效的token
            for (int start : toRemove) {
                // The end key is looked up through startMap before the start entry is removed,
                // otherwise it could no longer be found.
                this.endMap.remove(this.startMap.get(start));
                this.startMap.remove(start);
                this.styleMap.remove(start);
            }
        }

        /**
         * PlainView calls this for each unselected run with document offsets a and b; the returned
         * x is where the next run continues.
         */
        @Override
        protected int drawUnselectedText(Graphics g, final int x, final int y, int a, final int b) throws BadLocationException {
            return drawColoredText(g, x, y, a, b);//绘制着色后的文本
        }

        //按照token的着色方式绘制[a, b)范围内的文本，返回绘制结束后的x坐标
        private int drawColoredText(Graphics g, int x, int y, int a, int b) throws BadLocationException {
            // Using b+1 includes spans that start or end exactly at b.
            SortedMap<Integer, Integer> startSubSet = this.startMap.subMap(a, b+1);
            SortedMap<Integer, Integer> endSubSet = this.endMap.subMap(a, b+1);
            //起点在a之前的token
            SortedMap<Integer, Integer> startSubSetA = this.startMap.headMap(a);
            //终点在b之后的token
            SortedMap<Integer, Integer> endSubSetB = this.endMap.tailMap(b+1);

            // This counts characters from a, so a + consumed is the next undrawn offset.
            int consumed = 0; //已经绘制的字符数

            //某个token起点在a之前、终点在b之后，则整个范围都使用该token的着色方式
            for (Map.Entry<Integer, Integer> e : startSubSetA.entrySet()) {
                // For a span [3,50) and a run [10,20), the start 3 lies before a and the end 50
                // lies past b, so the whole run takes that colour and the method returns at once.
                int intermediateStart = e.getKey();  //token的起点
                int intermediateEnd = e.getValue();  //token的终点
                if (endSubSetB.containsKey(intermediateEnd)) {
                    this.styleMap.get(intermediateStart).applyStyle(g);
                    return this.drawText(g, x, y, a, b);
                }
            }

            //起点在a之前、终点在[a, b]之内的token
            for (Map.Entry<Integer, Integer> e : endSubSet.entrySet()) {
                // These spans end inside the run; a span [3,15) on run [10,20) draws 10..15 in its
                // colour and leaves consumed at 5.
                int intermediateStart = e.getValue();
                int intermediateEnd = e.getKey();
                //该token实际的结束字符位置
                int newIntermediateEnd = intermediateEnd;

                if (!startSubSet.containsKey(intermediateStart)) {
                    this.styleMap.get(intermediateStart).applyStyle(g);
                    x = this.drawText(g, x, y, a, newIntermediateEnd);
                    consumed = newIntermediateEnd - a;
                }
            }

            //起点在[a, b]之内的token
            for (Map.Entry<Integer, Integer> e : startSubSet.entrySet()) {
                int intermediateStart = e.getKey();
                int intermediateEnd = e.getValue();
                //该token实际的结束字符位置
                int newIntermediateEnd = intermediateEnd;

                //token之前尚未绘制的文本使用默认颜色
                if (a + consumed < intermediateStart) {
                    this.defaultStyle.applyStyle(g);
                    x = this.drawText(g, x, y, a+consumed, intermediateStart);
                    consumed = intermediateStart - a;
                }

                //token终点超出b时，只绘制到b为止
                if (!endSubSet.containsKey(intermediateEnd)) {
                    newIntermediateEnd = b;
                }
                this.styleMap.get(intermediateStart).applyStyle(g);
                x = this.drawText(g, x, y, intermediateStart, newIntermediateEnd);

                consumed = newIntermediateEnd - a; //已绘制到的最后一个token的终点

                // Once consumed equals the run length, nothing is left to draw and later starts
                // are skipped.
                if (consumed == b - a) {
                    return x; //a...b范围内所有字符均已绘制，得到最终x
                }
            }

            // Text after the last span is drawn in the default colour.
            if (a + consumed < b) {
                //剩余的文本使用默认颜色
                this.defaultStyle.applyStyle(g);
                x = this.drawText(g, x, y, a+consumed, b);
                consumed = b - a;
            }
            return x;
        }

        /**
         * The view's shared line buffer is filled with [a,b) and drawn with tabs expanded from
         * offset 0; the result is the x after the text.
         */
        private int drawText(Graphics g, int x, int y, int a, int b) throws BadLocationException {
            //获取(a...b)范围内的字符
            Segment segment = this.getLineBuffer();
            this.getDocument().getText(a, b - a, segment);
            //考虑到了tab，计算
            return Utilities.drawTabbedText(segment, x, y, g, this, 0);
        }
    }

    /**
     * Every element of a document using this kit gets a WKTView from the one factory held here.
     */
    static class WKTEditorKit extends StyledEditorKit {
        private ViewFactory _wktViewFactory = new WKTViewFactory();
        @Override
        public ViewFactory getViewFactory() {
            return this._wktViewFactory;
        }

        //声明EditorKit支持的内容类型
        @Override
        public String getContentType() {
            return "text/wkt";
        }
    }

    /**
     * The element is not inspected, so every element gets the same view type.
     */
    static class WKTViewFactory implements ViewFactory {

        @Override
        public View create(Element element) {
            return new WKTView(element);
        }
    }

    static class WKTView extends TextView {

        /**
         * The match is case-insensitive, and one group covers the name plus an optional Z, M or ZM
         * and an optional EMPTY, so "POINT Z EMPTY" is coloured as a single span.
         */
        private static String KEYWORD_PATTERN = "(?i)((?:Point|LineString|Polygon|MultiPoint|MultiLineString|MultiPolygon|GeometryCollection|CircularString|CompoundCurve|CurvePolygon|MultiCurve|MultiSurface|Curve|Surface|PolyhedralSurface|TIN)(?:\\s+(?:Z|M|ZM))?(?:\\s+(?:EMPTY))?)";
        /**
         * No sign is included, so "-12.5" colours only "12.5"; digits inside a quoted string form
         * a nested span that cleanMarkings removes.
         */
        private static String NUMBER_PATTERN = "([0-9]+(?:\\.[0-9]+)?)";
        /**
         * The lazy match stops at the next quote, and without DOTALL it cannot cross a line break.
         */
        private static String STRING_PATTERN = "(\".*?\")";

        public WKTView(Element element) {
            super(element);

            PatternStyle keywordPatternStyle = new PatternStyle(Color.blue);
            PatternStyle numberPatternStyle = new PatternStyle(new Color(0,128,128));
            PatternStyle stringPatternStyle = new PatternStyle(new Color(180,0,180));

            // Each compiled pattern is a key of its own, so all three are applied on every rescan.
            this.patternStyles.put(Pattern.compile(KEYWORD_PATTERN), keywordPatternStyle);
            this.patternStyles.put(Pattern.compile(NUMBER_PATTERN), numberPatternStyle);
            this.patternStyles.put(Pattern.compile(STRING_PATTERN), stringPatternStyle);
        }
    }

    //EditorKit负责实现创建视图的逻辑
    static class XMLEditorKit extends StyledEditorKit {
        private ViewFactory _xmlViewFactory = new XMLViewFactory();
        @Override
        public ViewFactory getViewFactory() {
            //将所有View的创建委托给XMLViewFactory
            return this._xmlViewFactory;
        }

        //声明EditorKit支持的内容类型
        @Override
        public String getContentType() {
            return "text/xml";
        }
    }

    //XMLViewFactory的实例只实现了创建XMLView的逻辑
    static class XMLViewFactory implements ViewFactory {

        @Override
        public View create(Element element) {
            return new XMLView(element);
        }
    }

    //XMLView负责定义XML应与什么模式（正则表达式）及其应有的着色方式相匹配
    static class XMLView extends TextView {

        /**
         * Group 1 is the opening bracket with its optional slash and the name, and group 2 is the
         * closing "/>" or ">"; for "<a href=\"x\">" these are "<a" and ">", and the attributes
         * between them are marked by markTokens.
         */
        private static String TAG_PATTERN = "(</?[_:A-Za-z][-._:A-Za-z0-9]*)[^>]*?\\s?(/?>)";

        /**
         * The leading whitespace and the "=" are matched but kept out of the group, so only the
         * name is coloured.
         */
        private static String ATTRIBUTE_NAME_PATTERN = "\\s([_:A-Za-z][-._:A-Za-z0-9]*)\\=";
        /**
         * The group is the quoted value including its quotes, and it matches only when the "=" has
         * no spaces around it.
         */
        private static String ATTRIBUTE_VALUE_PATTERN = "\\s[_:A-Za-z][-._:A-Za-z0-9]*\\=(\".*?\")";

        /**
         * DOTALL lets a comment span several lines, and a tag inside it, such as "<!-- <b> -->",
         * becomes nested and is removed by cleanMarkings.
         */
        private static String TAG_COMMENT_PATTERN = "(?sm)(<!--.*?-->)";
        private static String TAG_CDATA_PATTERN = "(?sm)(\\<!\\[CDATA\\[.*?\\]\\]>)";

        public XMLView(Element element) {
            super(element);

            //默认的着色方式
            PatternStyle tagPatternStyle = new PatternStyle(Color.blue);
            PatternStyle cdataPatternStyle = new PatternStyle(new Color(128,128,128));
            PatternStyle commentPatternStyle = new PatternStyle(new Color(0,128,0));

            //标签、CDATA和注释的着色规则
            this.patternStyles.put(Pattern.compile(TAG_PATTERN), tagPatternStyle);
            // CDATA uses the same lazy, multi-line form, ending at the first "]]>".
            this.patternStyles.put(Pattern.compile(TAG_CDATA_PATTERN), cdataPatternStyle);
            this.patternStyles.put(Pattern.compile(TAG_COMMENT_PATTERN), commentPatternStyle);
        }

        @Override
        //在a...b之间为每个XML元素的属性添加标记，虽然markTokens在TextView类中声明为protected的
        //override可以扩大（而非缩小）任何方法的可访问性
        public String markTokens(int a, int b) throws BadLocationException {
            //为标签、CDATA和Comment分组添加着色方式
            String text = super.markTokens(a, b);

            //分别为Attribute的名称和值分组添加着色方式
            Pattern attrNamePattern = Pattern.compile(ATTRIBUTE_NAME_PATTERN);
            Pattern attrValuePattern = Pattern.compile(ATTRIBUTE_VALUE_PATTERN);
            PatternStyle attrNamePatternStyle = new PatternStyle(new Color(0,128,128));
            PatternStyle attrValuePatternStyle = new PatternStyle(new Color(180,0,180));

            // Tags are matched again here only to find each tag's attribute region.
            Matcher matcher = Pattern.compile(TAG_PATTERN).matcher(text);
            while (matcher.find()) {
                int startPos = a + matcher.start(1); //a...b之间标签开始尖括号的位置

                //要处理的xml属性
                String sub = text.substring(startPos - a, a + matcher.start(2) - a);
                Matcher attrNameMatcher = attrNamePattern.matcher(sub);
                while (attrNameMatcher.find()) {
                    for (int c = attrNameMatcher.groupCount(); c > 0; c--) {
                        // Offsets from the submatcher are relative to sub, which begins at
                        // startPos in the document.
                        int adjustedStart = startPos + attrNameMatcher.start(c);
                        int adjustedEnd = startPos + attrNameMatcher.end(c);

                        this.startMap.put(adjustedStart, adjustedEnd);
                        this.endMap.put(adjustedEnd, adjustedStart);
                        this.styleMap.put(adjustedStart, attrNamePatternStyle);
                    }
                }

                // Values are matched in the same region separately from names, so each value span
                // is recorded with its own colour.
                Matcher attrValueMatcher = attrValuePattern.matcher(sub);
                while (attrValueMatcher.find()) {
                    for (int c = attrValueMatcher.groupCount(); c > 0; c--) {
                        int adjustedStart = startPos + attrValueMatcher.start(c);
                        int adjustedEnd = startPos + attrValueMatcher.end(c);

                        this.startMap.put(adjustedStart, adjustedEnd);
                        this.endMap.put(adjustedEnd, adjustedStart);
                        this.styleMap.put(adjustedStart, attrValuePatternStyle);
                    }
                }
            }
            // The same text is returned as in the superclass, so callers see no difference in the
            // result.
            return text;
        }
    }
}
