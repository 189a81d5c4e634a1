/*
 * Adds or removes yellow highlighting on given words in a .docx file and returns the result as a
 * new temporary file. One path loads the document with Apache POI and maps each word occurrence in
 * a paragraph's text onto the runs holding it, splitting runs when highlighting and clearing run
 * highlights when removing. The other path unzips the package, parses word/document.xml plus the
 * header and footer parts named in word/_rels/document.xml.rels as DOM trees, and splits w:r
 * elements so each hit sits in its own highlighted run, even a hit spread over several runs or one
 * joined only once tracked deletions are dropped. That path writes the XML back over the unzipped
 * files, zips the folder again, and records for each hit an HTML snippet with up to two
 * neighbouring characters on each side and the hit in a red span.
 */
package com.zalmevel.file.utils;

import cn.hutool.core.io.IoUtil;
import cn.hutool.core.io.file.FileNameUtil;

import com.zalmevel.common.i18n.label.SystemEnv;
import com.zalmevel.file.utils.wordpro.HighlightResult;
import com.zalmevel.file.utils.wordpro.IgnoreDTDEntityResolver;
import com.zalmevel.file.utils.wordpro.MatchResult;
import com.zalmevel.file.utils.wordpro.SearchParagraphResult;
import com.zalmevel.file.utils.wordpro.WordIndex;
import com.zalmevel.file.utils.wordpro.XmlPath;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTHighlight;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STHighlightColor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Every member is static and every field is a constant; each method acts only on the stream, files
 * or DOM nodes passed to it.
 */
public class WeaDomUtil {

    private static final Logger logger = LoggerFactory.getLogger(WeaDomUtil.class);

    /**
     * Value written to the w:val attribute of each w:highlight element added on the DOM path; the
     * POI path sets STHighlightColor.YELLOW directly instead.
     */
    private static final String highlightColor = "yellow";

    // 默认前后添加 2 个字符
    private static final int sensitiveWordTextBlockPadding = 2;

    // 匹配文本红色连续显示
    private static final String searchTextBlockColor = "red";

    /**
     * Removes the run-level highlight from every run that overlaps an occurrence of any listed
     * word and saves the document to a new temporary file that the caller owns. Returns null
     * without reading the stream when the word list is empty or the stream is null; a blank or
     * null file name, or one whose lower-cased extension is not docx, raises
     * IllegalArgumentException. Any failure while loading, editing or writing is rethrown as a
     * RuntimeException carrying the original message.
     */
    public static File clearWordHighLight(InputStream in, List<String> wordList, String fileName) {

        if (CollectionUtils.isEmpty(wordList)) {
            return null;
        }

        if (in == null) {
            return null;
        }

        if (StringUtils.isBlank(fileName)) {
            logger.warn("文件名为 null");
            throw new IllegalArgumentException("fileName is null");
        }

        String exName = FileNameUtil.extName(fileName).toLowerCase();

        if (!Objects.equals("docx", exName)) {
            throw new IllegalArgumentException(SystemEnv.getHtmlLabelName(211549L, "暂时只支持解析 docx 格式"));
        }


        FileOutputStream out = null;
        XWPFDocument doc = null;
        File tempFile = null;
        try {
            // Only the paragraphs that getParagraphs returns are processed, and matching works on
            // one paragraph's text at a time, so an occurrence can never span two paragraphs.
            doc = new XWPFDocument(in);
            for (XWPFParagraph paragraph : doc.getParagraphs()) {
                removeHighLightParagraph(paragraph, wordList);
            }

            // createTempFile puts its random part between the UUID prefix and the suffix, so the
            // saved name ends with the original fileName and keeps its .docx extension.
            tempFile = File.createTempFile(UUID.randomUUID().toString(), fileName);

            out = new FileOutputStream(tempFile);

            doc.write(out);
        } catch (Exception e) {
            logger.error("高亮处理失败", e);
            throw new RuntimeException(SystemEnv.getHtmlLabelName(211554L, "高亮处理失败") + ": " + e.getMessage());
        } finally {
            IoUtil.close(out);
            if (doc != null) {
                try {
                    doc.close();
                } catch (Exception e) {
                    logger.error("高亮处理关闭失败", e);
                }
            }
            IoUtil.close(in);
        }
        return tempFile;
    }


    // 取消敏感词的高亮
    private static void removeHighLightParagraph(XWPFParagraph paragraph, List<String> wordList) {
        // The paragraph text and run list are read again for each word; removing highlights
        // changes only run properties, never run text, so every pass sees the same character
        // positions.
        for (String word : wordList) {
            List<XWPFRun> runs = paragraph.getRuns();
            String text = paragraph.getText();
            if (Objects.equals(text, word)) { // 段落文本正好等于word则将段落中的run全部取消高亮
                for (XWPFRun xwpfRun : runs) {
                    unHighLight(paragraph, xwpfRun);
                }
                // Once a word equals the whole paragraph text every run has been cleared, and the
                // method returns without looking at the remaining words.
                return;
            }

            // Each entry is the inclusive [start, end] character range of one non-overlapping
            // occurrence of word in the paragraph text.
            List<WordIndex> wordIndexList = searchWordIndex(word, text);
            for (WordIndex wordIndex : wordIndexList) {
                int wordIndexStart = wordIndex.getWordIndexStart();
                int wordIndexEnd = wordIndex.getWordIndexEnd();
                // Walks the runs keeping each run's inclusive range in the paragraph text: the
                // first starts at 0, each later one at the previous end + 1. Example: runs "ab",
                // "cde", "f" span [0,1], [2,4], [5,5]; for a word at [1,3] the first run hits the
                // left-overhang case, the second the right-overhang case, and the third none, so
                // only the first two lose their highlight.
                let: for (int i = 0, textIndexStart = 0, textIndexEnd = 0; i <= runs.size() - 1; i++) {
                    XWPFRun xwpfRun = runs.get(i);
                    String runText = xwpfRun.text();
                    if (i == 0) {
                        textIndexStart = 0;
                    } else {
                        textIndexStart = textIndexEnd + 1;
                    }
                    // An empty run gets end = start - 1, so it takes up no positions and the next
                    // run starts where it would have started.
                    textIndexEnd = textIndexStart + runText.length() - 1;

                    if (textIndexStart >= wordIndexStart && textIndexEnd <= wordIndexEnd) { // run在word内部
                        unHighLight(paragraph, xwpfRun);
                        continue let;
                    }
                    if (textIndexStart < wordIndexStart && textIndexEnd <= wordIndexEnd && textIndexEnd >= wordIndexStart) { // run一般在word内部，左边伸出
                        unHighLight(paragraph, xwpfRun);
                        continue let;
                    }
                    if (textIndexStart >= wordIndexStart && textIndexStart <= wordIndexEnd && textIndexEnd > wordIndexEnd) { // run一般在word内部，右边伸出
                        unHighLight(paragraph, xwpfRun);
                        continue let;
                    }
                    if (textIndexStart < wordIndexStart && textIndexEnd > wordIndexEnd) { // run完全包含word, 两边伸出
                        unHighLight(paragraph, xwpfRun);
                        continue let;
                    }
                }
            }
        }
    }

    // 以富文本的形式进行拆解并高亮，然后保存到临时文件中
    private static File buildHighLightParagraph(InputStream in, String word, String fileName) {
        // Highlights every occurrence of word in each paragraph of the docx read from in and saves
        // the result to a new temporary file named the same way as in clearWordHighLight. The
        // stream is closed in every case, and any failure is logged and rethrown as a
        // RuntimeException.
        File tempFile = null;
        FileOutputStream out = null;
        XWPFDocument doc = null;
        try {
            doc = new XWPFDocument(in);
            for (XWPFParagraph paragraph : doc.getParagraphs()) {
                highLightParagraph(paragraph, word);
            }

            tempFile = File.createTempFile(UUID.randomUUID().toString(), fileName);

            out = new FileOutputStream(tempFile);

            doc.write(out);
        } catch (Exception e) {
            logger.error("高亮处理失败", e);
            throw new RuntimeException(SystemEnv.getHtmlLabelName(211554L, "高亮处理失败") + ": " + e.getMessage());
        } finally {
            IoUtil.close(out);
            if (doc != null) {
                try {
                    doc.close();
                } catch (Exception e) {
                    logger.error("高亮处理关闭失败", e);
                }
            }
            IoUtil.close(in);
        }
        return tempFile;
    }

    // 将敏感词进行高亮
    private static void highLightParagraph(XWPFParagraph paragraph, String word) {

        // Highlights each occurrence of word by splitting runs at the occurrence boundaries, so
        // only the matched characters carry the highlight. Every split keeps the concatenated run
        // text equal to the paragraph text read once here, so the ranges found for later
        // occurrences still line up with the runs after earlier splits. setText(..., 0) replaces
        // the run's first text element rather than appending to it.
        List<XWPFRun> runs = paragraph.getRuns();
        String text = paragraph.getText();
        if (Objects.equals(text, word)) { // 段落文本正好等于word则将段落中的run全部高亮
            for (XWPFRun xwpfRun : runs) {
                highLight(paragraph, xwpfRun);
            }
            return;
        }

        List<WordIndex> wordIndexList = searchWordIndex(word, text);
        for (WordIndex wordIndex : wordIndexList) {
            int wordIndexStart = wordIndex.getWordIndexStart();
            int wordIndexEnd = wordIndex.getWordIndexEnd();
            // There is no increment clause: every branch advances i itself, by 1 for an untouched
            // or fully covered run and by 2 or 3 to step over the runs it has just inserted, so
            // the next range computed belongs to the run that followed the original one.
            for (int i = 0, textIndexStart = 0, textIndexEnd = 0; i <= runs.size() - 1; ) {
                XWPFRun xwpfRun = runs.get(i);
                String runText = xwpfRun.text();
                if (i == 0) {
                    textIndexStart = 0;
                } else {
                    textIndexStart = textIndexEnd + 1;
                }
                textIndexEnd = textIndexStart + runText.length() - 1;

                if (textIndexStart >= wordIndexStart && textIndexEnd <= wordIndexEnd) { // run在word内部
                    highLight(paragraph, xwpfRun);
                    i++;
                    continue;
                }
                if (textIndexStart < wordIndexStart && textIndexEnd <= wordIndexEnd && textIndexEnd >= wordIndexStart) { // run一般在word内部，左边伸出
                    // Left overhang: the run keeps the characters before the word, and a new
                    // highlighted run holding the rest is inserted right after it. Example: run
                    // "xyzab" at [0,4] with the word at [3,5] keeps "xyz" and inserts a
                    // highlighted "ab".
                    String textTemp1 = text.substring(textIndexStart, wordIndexStart);
                    String textTemp2 = text.substring(wordIndexStart, textIndexEnd + 1);
                    xwpfRun.setText(textTemp1, 0);
                    XWPFRun newRun = paragraph.insertNewRun(i + 1);
                    newRun.setText(textTemp2);
                    highLight(paragraph, newRun);
                    i += 2;
                    continue;
                }

                if (textIndexStart >= wordIndexStart && textIndexStart <= wordIndexEnd && textIndexEnd > wordIndexEnd) { // run一般在word内部，右边伸出
                    // Right overhang: the run keeps the word part and is highlighted in place,
                    // while the characters after the word move to a new unhighlighted run inserted
                    // after it.
                    String textTemp1 = text.substring(textIndexStart, wordIndexEnd + 1);
                    String textTemp2 = text.substring(wordIndexEnd + 1, textIndexEnd + 1);
                    XWPFRun newRun = paragraph.insertNewRun(i + 1);
                    newRun.setText(textTemp2);
                    xwpfRun.setText(textTemp1, 0);
                    highLight(paragraph, xwpfRun);
                    i += 2;
                    continue;
                }
                if (textIndexStart < wordIndexStart && textIndexEnd > wordIndexEnd) { // run完全包含word, 两边伸出
                    // Word strictly inside the run: the run keeps the prefix, then the highlighted
                    // word is inserted at i + 1 and the suffix at i + 2. Example: run "abXYcd" at
                    // [0,5] with the word at [2,3] becomes "ab", highlighted "XY", then "cd".
                    String textTemp1 = text.substring(textIndexStart, wordIndexStart);
                    xwpfRun.setText(textTemp1, 0);
                    String textTemp2 = text.substring(wordIndexStart, wordIndexEnd + 1);
                    XWPFRun newRun1 = paragraph.insertNewRun(i + 1);
                    newRun1.setText(textTemp2);
                    highLight(paragraph, newRun1);
                    String textTemp3 = text.substring(wordIndexEnd + 1, textIndexEnd + 1);
                    XWPFRun newRun2 = paragraph.insertNewRun(i + 2);
                    newRun2.setText(textTemp3);
                    i += 3;
                    continue;
                }
                // The run lies wholly before or after the occurrence and is left unchanged.
                i++;
            }
        }

    }

    /**
     * Splits text with createTextByWord and walks the pieces with running inclusive ranges,
     * keeping the ranges of pieces equal to word. Example: text "xabyab" with word "ab" gives
     * pieces "x", "ab", "y", "ab" at [0,0], [1,2], [3,3], [4,5], so the result holds [1,2] and
     * [4,5]. An empty word yields no ranges.
     */
    private static List<WordIndex> searchWordIndex(String word, String text) {
        List<WordIndex> wordIndexList = new ArrayList<>();

        List<String> wordList = createTextByWord(text, word);
        int wordIndexStart = 0;
        int wordIndexEnd = 0;
        for (int i = 0; i < wordList.size(); i++) {
            String wordText = wordList.get(i);
            if (i != 0) {
                wordIndexStart = wordIndexEnd + 1;
            }
            wordIndexEnd = wordIndexStart + wordText.length() - 1;
            if (Objects.equals(wordText, word)) {
                wordIndexList.add(new WordIndex(wordIndexStart, wordIndexEnd));
            }
        }
        return wordIndexList;
    }

    // 检查当前 runText 是否包含 word 词组，需要对 runText 进行分割
    private static int checkHighLight(XWPFParagraph p, XWPFRun run, String word, int runIndex) {

        // Splits one run around the occurrences of word, highlights the pieces equal to it, and
        // returns the index of the run after the last one it handled; a run without word is left
        // alone and runIndex + 1 is returned. Example: a run at index 3 with text "xaby" and word
        // "ab" keeps "x", gets a highlighted "ab" inserted at 4 and "y" at 5, and 6 is returned.
        String runText = run.text();
        if (!runText.contains(word)) {
            return runIndex + 1;
        }

        if (Objects.equals(runText, word)) {
            highLight(p, run);
            return runIndex + 1;
        }

        // runText contains word at this point, so the piece list is never empty and get(0) is
        // valid.
        List<String> textList = createTextByWord(runText, word);
        String textOne = textList.get(0);
        run.setText(textOne, 0);
        if (Objects.equals(textOne, word)) {
            highLight(p, run);
        }
        for (int i = 1; i < textList.size(); i++) {
            ++runIndex;
            XWPFRun newRun = p.insertNewRun(runIndex);
            newRun.setText(textList.get(i));
            if (Objects.equals(textList.get(i), word)) {
                highLight(p, newRun);
            }
        }
        return runIndex + 1;
    }

    /**
     * Cuts runText into pieces so that each non-overlapping occurrence of word, taken left to
     * right, is a piece of its own with the other text in between; joined in order the pieces give
     * runText back. A window of word's length slides over the text, and on a hit the text before
     * it and the hit are added and the search restarts on what follows. Example: "cabab" with "ab"
     * gives "c", "ab", "ab"; "aaa" with "aa" gives "aa", "a".
     */
    private static List<String> createTextByWord(String runText, String word) {

        List<String> textList = new ArrayList<>();

        int wordLength = word.length();
        int beginIndex = 0;
        int endIndex = wordLength;
        // The wordLength > 0 check keeps an empty word from matching at position 0 forever; with
        // it the whole text comes back as one piece, or no piece if the text is empty.
        while (wordLength > 0 && endIndex <= runText.length()) {
            String text = runText.substring(beginIndex, endIndex);
            if (Objects.equals(text, word)) { // 匹配成功，并将分割后的词组存储到文本集合中
                String preText = runText.substring(0, beginIndex);
                if (StringUtils.isNotEmpty(preText)) {
                    textList.add(preText);
                }
                textList.add(text);
                // Cutting the text after the hit and resetting the window to 0 makes preText at
                // the next hit cover only the text between the two hits.
                beginIndex = endIndex;
                runText = runText.substring(beginIndex);
                beginIndex = 0;
                endIndex = wordLength;
                continue;
            }
            beginIndex++;
            endIndex++;
        }

        // Whatever follows the last hit, or the whole text when there was no hit, becomes the
        // final piece.
        if (StringUtils.isNotEmpty(runText)) {
            textList.add(runText);
        }
        return textList;
    }

    /**
     * 修改节点元素,对文本进行颜色高亮:
     * &lt;w:rPr&gt;&lt;w:rFonts w:ascii="宋体" w:hAnsi="宋体"/&gt;&lt;w:highlight w:val="yellow"/&gt;&lt;w:kern w:val="2"/&gt;&lt;w:sz w:val="21"/&gt;&lt;w:szCs w:val="24"/&gt;&lt;/w:rPr&gt;
     * <ul>
     * <li>w:val : yellow - 高亮</li>
     * <li>w:val : black - 黑色</li>
     * <li>w:val : red - 红色</li>
     * <li>w:val : green - 绿色</li>
     * </ul>
     * w:val prop of CTHighlight:
     * <ul>
     * <li>automatic('auto')</li>
     * <li>black('black')</li>
     * <li>blue('blue')</li>
     * <li>cyan('cyan')</li>
     * <li>darkBlue('darkBlue')</li>
     * <li>darkCyan('darkCyan')</li>
     * <li>darkGray('darkGray')</li>
     * <li>darkGreen('darkGreen')</li>
     * <li>darkMagenta('darkMagenta')</li>
     * <li>darkRed ('darkRed')</li>
     * <li>darkYellow ('darkYellow')</li>
     * <li>green('green')</li>
     * <li>lightGray ('lightGray')</li>
     * <li>magenta('magenta')</li>
     * <li>red('red')</li>
     * <li>white('white')</li>
     * <li>yellow('yellow')</li>
     * <li>none</li>
     * </ul>
     */
    private static void highLight(XWPFParagraph p, XWPFRun run) {
        // Reuses the run's existing w:highlight if present, otherwise adds one, and sets it to
        // yellow whatever color it had before.
        CTRPr pRpr = getRunCTRPr(p, run);
        CTHighlight highlight = pRpr.isSetHighlight() ? pRpr.getHighlight() : pRpr.addNewHighlight();
        highlight.setVal(STHighlightColor.YELLOW);
    }

    /**
     * Only the w:highlight child is removed; getRunCTRPr may still have added an empty rPr to the
     * run.
     */
    private static void unHighLight(XWPFParagraph p, XWPFRun run) {
        CTRPr pRpr = getRunCTRPr(p, run);
        if (pRpr.isSetHighlight()) {
            pRpr.unsetHighlight();
        }
    }

    /**
     * Returns the run's rPr, creating an empty one when the run has none, so callers can always
     * edit it. When the run has no underlying CTR, a new run element is appended to the paragraph
     * and that new run's rPr is returned instead.
     */
    public static CTRPr getRunCTRPr(XWPFParagraph p, XWPFRun pRun) {
        CTRPr pRpr;
        if (pRun.getCTR() != null) {
            pRpr = pRun.getCTR().getRPr() == null ? pRun.getCTR().addNewRPr() : pRun.getCTR().getRPr();
        } else {
            pRpr = p.getCTP().addNewR().addNewRPr();
        }
        return pRpr;
    }

    // 搜索并高亮
    public static File searchAndHighlight(String fileName, InputStream inputStream, Collection<String> searchTexts) throws Exception {

        // Copying into a new list leaves the caller's collection unchanged; distinct keeps the
        // first of each duplicate, and null or whitespace-only texts are then dropped.
        searchTexts = new ArrayList<>(searchTexts)
                .stream()
                .distinct()
                .collect(Collectors.toList());

        searchTexts.removeIf(v -> v == null || v.trim().isEmpty());

        Map<String, HighlightResult> highlightResultMapping = new HashMap<>();

        // Unzips the package and parses word/document.xml and its rels file; a failed unzip, a
        // missing word/document.xml or a parse error leaves the document null, which is reported
        // as IllegalStateException.
        XmlPath xmlPath = buildDocument(inputStream);
        if (xmlPath.getWordDocument() == null) {
            throw new IllegalStateException("加载文档失败");
        }

        // Body, headers and footers share one result map, so blocks for the same search text from
        // every part end up in one list. Header and footer files are rewritten inside their own
        // step, while document.xml is written after both passes.
        searchAndHighlight(xmlPath.getWordDocument(), searchTexts, highlightResultMapping);

        searchAndHighlightInHeaderAndFooter(xmlPath, searchTexts, highlightResultMapping);

        // 写回document.xml文件
        toFile(xmlPath.getWordDocument(), xmlPath.getWordDocumentXmlPath());

        // The random part of the name sits between the UUID and the suffix "." + fileName; the
        // re-zipped folder becomes the returned file, which the caller owns.
        File tempFile = File.createTempFile(UUID.randomUUID().toString(), "." + fileName);
        // 将解压缩后的目录压缩成.docx格式
        WeaFileIOUtil.zipFile(xmlPath.getUnzipFile(), tempFile);

        return tempFile;
    }

    // 搜索并高亮之页眉页脚
    private static void searchAndHighlightInHeaderAndFooter(XmlPath xmlPath, Collection<String> searchTexts, Map<String, HighlightResult> highlightResultMapping) {
        // Targets are part names taken from the rels file and resolved against the word folder;
        // for example a target header1.xml becomes <word folder>/header1.xml.
        Set<String> targets = getRelationHeaderAndFooter(xmlPath.getWordDocument(), xmlPath.getRelsDocument());
        for (String target : targets) {
            String pathname = xmlPath.getWordPath() + File.separator + target;
            File file = new File(pathname);

            // A target whose canonical path falls outside the word folder, for instance one
            // climbing out with .. segments, is logged and skipped rather than read or
            // overwritten.
            if (!isInsideFolder(xmlPath.getWordPath(), file)) {
                logger.warn("页眉页脚路径超出文档目录：{}", target);
                continue;
            }

            if (file.exists() && file.isFile()) {
                searchAndHighlightInHeaderAndFooter(pathname, searchTexts, highlightResultMapping);
            }
        }
    }

    /**
     * Compares canonical paths, so .. segments and symbolic links are resolved before the check.
     * The base gets a trailing separator so that a sibling such as /tmp/word2/x is not taken as
     * inside /tmp/word. Any exception counts as outside.
     */
    private static boolean isInsideFolder(String basePath, File file) {
        try {
            String base = new File(basePath).getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (Exception e) {
            return false;
        }
    }

    // 搜索并高亮之页眉页脚
    private static void searchAndHighlightInHeaderAndFooter(String pathname, Collection<String> searchTexts, Map<String, HighlightResult> highlightResultMapping) {
        // Highlights one header or footer part in place: the search runs under the part's w:hdr
        // root, or under w:ftr when there is no w:hdr, and the file is then rewritten. A part that
        // fails to parse gives a null document, for which findFirstElement returns null, so it is
        // skipped; any other failure is logged and swallowed so the remaining parts still get
        // processed.
        try {
            Document document = buildDocumentXml(pathname);
            Element baseNode = findFirstElement(document, "w:hdr");
            if (baseNode == null) {
                baseNode = findFirstElement(document, "w:ftr");
            }
            if (baseNode == null) {
                return;
            }
            searchAndHighlight(baseNode, searchTexts, highlightResultMapping);

            toFile(document, pathname);
        } catch (Exception e) {
            logger.error("高亮失败：", e);
        }
    }

    // 修改xml文件
    private static void toFile(Document document, String pathname) throws Exception {
        // Serialises the whole DOM tree over the file at pathname as UTF-8 with indentation off,
        // so no whitespace is added between elements.
        Source source = new DOMSource(document);
        Result result = new StreamResult(new File(pathname));

        boolean useTransformerIdentityImpl = Objects.equals("useTransformerIdentityImpl", "1");
        Transformer transformer = null;
        if (useTransformerIdentityImpl) {
            transformer = newTransformerIdentityImpl();
        }
        // When no Xalan transformer was created, the default JAXP factory's identity transformer
        // is used; newTransformer() with no stylesheet copies the tree as it is.
        if (transformer == null) {
            transformer = TransformerFactory.newInstance().newTransformer();
        }

        transformer.setOutputProperty(OutputKeys.INDENT, "no");
        transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        transformer.transform(source, result);
    }

    /**
     * Creates Xalan's identity transformer by reflection; if the class is missing or cannot be
     * instantiated, the error is logged and null returned, which toFile answers by using the
     * default transformer.
     */
    private static Transformer newTransformerIdentityImpl() {
        try {
            Class clazz = Class.forName("org.apache.xalan.transformer.TransformerIdentityImpl");
            return (Transformer) clazz.newInstance();
        } catch (Exception e) {
            logger.error("高亮失败：", e);
            return null;
        }
    }

    /**
     * For every paragraph below node that holds at least one search text, highlights each matched
     * text and appends the HTML blocks produced for each hit to that text's entry in
     * highlightResultMapping, creating the entry with an empty list on first use.
     */
    private static void searchAndHighlight(Node node, Collection<String> searchTexts, Map<String, HighlightResult> highlightResultMapping) {

        // 搜索含有搜索条件的段落
        List<SearchParagraphResult> searchParagraphResults = searchParagraphs(node, searchTexts);

        for (SearchParagraphResult searchParagraphResult : searchParagraphResults) {
            Element paragraph = searchParagraphResult.getParagraph();
            List<String> matchedTexts = new ArrayList<>(searchParagraphResult.getMatchedTexts());
            // Matched texts of a paragraph are copied into a list and handled from longest to
            // shortest; the sort is stable, so texts of equal length keep the set's iteration
            // order.
            matchedTexts.sort(Comparator.comparingInt(String::length).reversed());

            // 逐个文本进行匹配，并进行高亮，然后添加到高亮处理文本块之中
            for (String matchedText : matchedTexts) {
                List<String> textBlocks = searchAndHighlightInParagraph(paragraph, matchedText);
                if (textBlocks.size() > 0) {
                    HighlightResult highlightResult = highlightResultMapping.get(matchedText);
                    if (highlightResult == null) {
                        highlightResult = new HighlightResult();
                        highlightResult.setOccurTextBlocks(new ArrayList<>());
                        highlightResultMapping.put(matchedText, highlightResult);
                    }
                    List<String> occurTextBlocks = highlightResult.getOccurTextBlocks();
                    occurTextBlocks.addAll(textBlocks);
                }
            }
        }
    }

    /**
     * Collects every w:p element below node, at any depth, whose text contains at least one search
     * text, either directly or once tracked deletions are taken out, together with the set of
     * texts it matched. A node that is neither an Element nor a Document yields an empty list.
     */
    private static List<SearchParagraphResult> searchParagraphs(Node node, Collection<String> searchTexts) {
        List<SearchParagraphResult> paragraphs = new ArrayList<>();
        NodeList paragraphNodeList = null;
        if (node instanceof Element) {
            paragraphNodeList = ((Element) node).getElementsByTagName("w:p");
        } else if (node instanceof Document) {
            paragraphNodeList = ((Document) node).getElementsByTagName("w:p");
        }

        if (paragraphNodeList == null || paragraphNodeList.getLength() == 0) {
            return paragraphs;
        }

        int length = paragraphNodeList.getLength();
        for (int i = 0; i < length; i++) {
            Element paragraph = node2Element(paragraphNodeList.item(i));
            if (paragraph != null) {
                // getTextContent concatenates all descendant text, which includes deleted text
                // held in w:delText as well as the text in w:t.
                String plaintext = paragraph.getTextContent() == null ? "" : paragraph.getTextContent();
                Set<String> matchedTexts = new HashSet<>();
                for (String searchText : searchTexts) {
                    // The plain contains test runs first; findInParagraph is consulted only when
                    // the text is not found as it stands.
                    if (!plaintext.contains(searchText) && !findInParagraph(paragraph, plaintext, searchText)) {
                        continue;
                    }
                    matchedTexts.add(searchText);
                }
                if (matchedTexts.size() > 0) {
                    SearchParagraphResult searchParagraphResult = new SearchParagraphResult();
                    searchParagraphResult.setParagraph(paragraph);
                    searchParagraphResult.setMatchedTexts(matchedTexts);

                    paragraphs.add(searchParagraphResult);
                }
            }
        }

        if (paragraphs.size() > 0) {
            for (Iterator<SearchParagraphResult> iterator = paragraphs.iterator(); iterator.hasNext(); ) {
                SearchParagraphResult result = iterator.next();
            }
        }

        return paragraphs;
    }

    /**
     * Reports whether text appears in the paragraph once its w:del content is ignored, which
     * catches text whose parts become adjacent only when the deleted characters between them are
     * dropped. Example: a paragraph reading "abXcd" with X inside w:del is found for "bc". A
     * paragraph without any w:del returns false, because the caller has already searched its full
     * text.
     */
    private static boolean findInParagraph(Element paragraph, String plaintext, String text) {

        int textLength = text.length();
        int plaintextLength = plaintext.length();

        // 段落不包含搜索字符
        if (textLength < 10 && plaintextLength > textLength && plaintextLength < 800) {
            // 只要有一个字符在字符串存在，就继续匹配字符串
            char[] chs = text.toCharArray();
            // Quick reject for a text under 10 characters in a paragraph longer than it but under
            // 800 characters: if none of the text's characters occurs in the paragraph, the text
            // cannot be there.
            boolean exist = false;
            for (char ch : chs) {
                if (plaintext.indexOf(ch) != -1) {
                    exist = true;
                    break;
                }
            }
            if (!exist) {
                return false;
            }
        }

        NodeList wdelNodeList = paragraph.getElementsByTagName("w:del"); // 是否包括删除的文本
        // Without any w:del the text seen here is the same plaintext the caller already searched,
        // so there is nothing more to find.
        if (wdelNodeList == null || wdelNodeList.getLength() <= 0) {
            return false;
        }

        // The w:del elements are removed from a deep clone, so the real paragraph keeps its
        // tracked deletions.
        Element paragraphClone = node2Element(paragraph.cloneNode(true));
        if (paragraphClone == null) {
            return false;
        }

        removeDescendants(paragraphClone, "w:del");
        plaintext = paragraphClone.getTextContent();
        plaintextLength = plaintext.length();

        // The remaining text must be strictly longer than text, not merely equal in length, for
        // the match to count.
        return plaintextLength > textLength && plaintext.indexOf(text) != -1;
    }

    private static Element node2Element(Node node) {
        return (node != null && node instanceof Element) ? (Element) node : null;
    }

    // 构建文档
    private static XmlPath buildDocument(InputStream inputStream) {
        // Unzips the package to a folder and looks for a top-level directory named exactly word;
        // inside it, document.xml is parsed as the main document and _rels/document.xml.rels as
        // its relationships. The result keeps the unzip folder, the word folder path and the
        // document.xml path for writing back; fields stay null when a file is missing or fails to
        // parse, and an unzip that returns null gives an empty XmlPath.
        XmlPath xmlPath = new XmlPath();
        File file = WeaFileIOUtil.unzipFileFolder(inputStream);
        if (file == null) {
            return xmlPath;
        }
        xmlPath.setUnzipFile(file);
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (File entry : files) {
                    if (!entry.isDirectory()) {
                        continue;
                    }

                    if (!Objects.equals(entry.getName(), "word")) {
                        continue;
                    }

                    File[] wordFiles = entry.listFiles();
                    if (wordFiles == null || wordFiles.length <= 0) {
                        continue;
                    }

                    for (File wordEntry : wordFiles) {
                        if (wordEntry.isFile() && Objects.equals(wordEntry.getName(), "document.xml")) {
                            xmlPath.setWordDocument(buildDocumentXml(wordEntry));
                            xmlPath.setWordPath(entry.getPath());
                            xmlPath.setWordDocumentXmlPath(wordEntry.getPath());
                        }
                        // Only word/_rels/document.xml.rels is read here; it maps the relationship
                        // ids used in document.xml to part names.
                        if (wordEntry.isDirectory() && Objects.equals(wordEntry.getName(), "_rels")) {
                            File[] relsFiles = wordEntry.listFiles();
                            if (relsFiles == null || relsFiles.length <= 0) {
                                continue;
                            }

                            for (File relsEntry : relsFiles) {
                                if (relsEntry.isFile() && Objects.equals(relsEntry.getName(), "document.xml.rels")) {
                                    xmlPath.setRelsDocument(buildDocumentXml(relsEntry));
                                }
                            }
                        }
                    }
                }
            }
        }
        return xmlPath;
    }

    private static Document buildDocumentXml(String path) {
        File file = new File(path);
        return buildDocumentXml(file);
    }

    /**
     * Parses the file into a DOM tree with external general and parameter entities turned off; any
     * failure, including a missing file, is logged and gives null, and the stream is closed either
     * way. The factory stays in its default non-namespace-aware mode, so element names keep their
     * w: prefix, which every tag lookup in this class relies on.
     */
    private static Document buildDocumentXml(File file) {
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // 禁止解析外部实体
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            DocumentBuilder documentBuilder = dbf.newDocumentBuilder();
            documentBuilder.setEntityResolver(new IgnoreDTDEntityResolver());//此行设置忽略DTD校验
            return documentBuilder.parse(inputStream);
        } catch (Exception e) {
            logger.error("加载文档失败", e);
            return null;
        } finally {
            IoUtil.close(inputStream);
        }
    }

    // 去除子孙节点标签
    public static boolean removeDescendants(Element element, String tagName) {
        // Detaches every descendant of element named tagName and reports whether at least one was
        // removed; a null element, a blank tag or no match gives false.
        if (element == null || StringUtils.isBlank(tagName)) {
            return false;
        }

        NodeList nodeList = element.getElementsByTagName(tagName);

        if (nodeList == null || nodeList.getLength() == 0) {
            return false;
        }

        // getElementsByTagName returns a live list that shrinks as nodes leave the tree, so the
        // nodes are copied first and removed from the copy.
        List<Node> nodes = new ArrayList<>();

        int length = nodeList.getLength();
        for (int i = 0; i < length; i++) {
            Node node = nodeList.item(i);
            if (node != null) {
                nodes.add(node);
            }
        }

        boolean removed = false;

        // A failure on one node is ignored so the others are still removed.
        for (Node node : nodes) {
            try {
                Node parent = node.getParentNode();
                if (parent != null) {
                    parent.removeChild(node);
                    removed = true;
                }
            } catch (Exception e) {
            }
        }

        return removed;
    }

    /**
     * Scans the paragraph's direct children for runs and splits out highlighted runs for text,
     * first within each single run and then across a run boundary. Returns one HTML block per hit
     * found; a paragraph without children gives an empty list.
     */
    private static List<String> searchAndHighlightInParagraph(Element paragraph, String text) {
        Node cursor = paragraph.getFirstChild();

        List<String> textBlocks = new ArrayList<>();

        if (cursor == null) {
            return textBlocks;
        }

        boolean match = false;
        while (cursor != null) {

            boolean cursorIsWins = isElement(cursor, "w:ins");
            boolean cursorIsDel = isElement(cursor, "w:del");

            // Other direct children, such as w:pPr, are passed over, and runs nested inside them
            // are not searched.
            if (!isElement(cursor, "w:r") && !cursorIsWins && !cursorIsDel) {
                cursor = nextCursorForSearchAndHighlight(cursor);
                continue;
            }

            Element cursorElement;

            // 处理插入与删除

            if (cursorIsWins || cursorIsDel) { // ins、del中找到第一个w:r
                // Only the first w:r child of a w:ins or w:del is searched; one without any w:r is
                // skipped.
                cursorElement = findFirstChildElement(cursor, "w:r");
                if (cursorElement == null) {
                    cursor = nextCursorForSearchAndHighlight(cursor);
                    continue;
                }
            } else {
                cursorElement = (Element) cursor;
            }

            // After a hit inside the run, the returned cursor is the last piece inserted in the
            // run's place, so scanning continues right after the split run.
            MatchResult matchResult = searchAndHighlightInWr(cursorElement, text);
            textBlocks.addAll(matchResult.textBlocks());

            match = match ? true : matchResult.matched();

            // When the run's text did not end exactly on a hit, its tail may hold the start of
            // text, and the cross-element search tries to complete it from the following runs.
            // Example: runs "xa" and "bc" with text "ab" give no hit on their own, but the
            // cross-element search splits out and highlights "a" and "b".
            if (!matchResult.lastMatch() && matchResult.cursor() instanceof Element) {
                cursorElement = node2Element(matchResult.cursor());
                if (cursorElement != null) {
                    matchResult = searchAndHighlightCrossElement(cursorElement, text);
                    match = match ? true : matchResult.matched();
                    textBlocks.addAll(matchResult.textBlocks());
                }
            }

            // Continues from whatever cursor the last step reported, which after a cross-element
            // hit is the highlighted piece of the first run.
            cursor = nextCursorForSearchAndHighlight(matchResult.cursor());
        }
        return textBlocks;
    }

    /**
     * Tag names are compared ignoring case.
     */
    private static boolean isElement(Node node, String tagName) {
        return node instanceof Element && tagName.equalsIgnoreCase(((Element) node).getTagName());
    }

    private static Node nextCursorForSearchAndHighlight(Node cursor) {
        return moveCursorForSearchAndHighlight(cursor, true);
    }

    /**
     * Steps to the next or previous sibling; when a run inside w:ins has no sibling in that
     * direction, it steps out to the w:ins element's own sibling, so a walk from a paragraph child
     * stays inside the paragraph and ends with null at its edge.
     */
    private static Node moveCursorForSearchAndHighlight(Node cursor, boolean isNext) {
        if (cursor != null) {
            Node cursorParent = cursor.getParentNode();

            cursor = isNext ? cursor.getNextSibling() : cursor.getPreviousSibling(); // 是否为下一个元素

            if (cursor == null && isElement(cursorParent, "w:ins")) { // 为空且父节点为w:ins时，移动到w:ins的相邻节点
                // （不处理w:del元素，w:del中不应该存在未匹配问题）
                cursor = isNext ? cursorParent.getNextSibling() : cursorParent.getPreviousSibling();
            }
        }
        return cursor;
    }

    /**
     * Unlike findFirstElement, looks only at direct children, comparing tag names ignoring case; a
     * null node, a blank tag or another node type gives null.
     */
    public static Element findFirstChildElement(Node node, String tagName) {
        NodeList nodeList = null;
        if (node != null && StringUtils.isNotBlank(tagName)) {
            if (node instanceof Document) {
                nodeList = node.getChildNodes();
            } else if (node instanceof Element) {
                nodeList = node.getChildNodes();
            }
        }

        if (nodeList != null && nodeList.getLength() > 0) {
            int length = nodeList.getLength();
            for (int i = 0; i < length; i++) {
                Element element = node2Element(nodeList.item(i));
                if (element != null && tagName.equalsIgnoreCase(element.getTagName())) {
                    return element;
                }
            }
        }

        return null;
    }

    // 查找并且高亮
    private static MatchResult searchAndHighlightInWr(Element currentWrElement, String text) {

        // Finds every occurrence of text in one run and replaces the run with a series of clones
        // in document order: unhighlighted pieces for the text around the hits and a highlighted
        // piece for each hit. The result tells whether a hit was found, whether the run's text
        // ended exactly on a hit, the HTML blocks, and the cursor, which is the run itself when it
        // was not replaced.
        MatchResult matchResult = new MatchResult();
        matchResult.cursor(currentWrElement);

        // 第一优先查找w:t文本标签，若没有，则查找w:delText
        String currentWtText = findElementTextContentInWt(currentWrElement);
        String currentDelText = findElementTextContentInDelText(currentWrElement);
        // The run text comes from its first w:t child, or from w:delText when that is blank; both
        // helpers return an empty string instead of null, so the trim below always works.
        String currentText = StringUtils.isBlank(currentWtText) ? currentDelText : currentWtText;
        if (currentText.trim().isEmpty()) {
            return matchResult.mismatch();
        }

        // 当前节点元素文本全部匹配指定文本
        if (text.equals(currentText)) {
            // A run whose whole text equals the search text is highlighted in place without
            // splitting.
            addHighlightToWr(currentWrElement, highlightColor);
            String textBlock = processSensitiveWordBlock(currentWrElement, text);
            return matchResult.match().lastMatch(true).addTextBlocks(textBlock); // 不用递归处理
        }

        int textLength = text.length();
        // The clone, with all its w:t text emptied, is the template that gives every inserted
        // piece the run's formatting.
        Element wrElementClone = (Element) currentWrElement.cloneNode(true);
        Node parentNode = currentWrElement.getParentNode();
        clearAllWtElementTextContent(wrElementClone);

        boolean lastMatch = false;
        boolean shouldRemoveCursor = false;

        boolean match = false;

        List<Element> highlightEles = new ArrayList<>();

        // 文本块，需要高亮两端增加文本块
        while (true) {
            // Each pass consumes the text up to and including one hit. Example: "xabyab" with "ab"
            // inserts "x", highlighted "ab", "y", highlighted "ab", and because the last hit ends
            // the text lastMatch is set; "abxa" gives a highlighted "ab" and then "xa" as the
            // tail.
            int indexOfText = currentText.indexOf(text);
            if (indexOfText < 0) {
                break;
            }

            if (indexOfText > 0) {
                String previousText = currentText.substring(0, indexOfText);
                Element previousEle = (Element) wrElementClone.cloneNode(true);
                setWtElementTextContent(previousEle, previousText);
                parentNode.insertBefore(previousEle, currentWrElement);
                currentText = currentText.substring(indexOfText);
            }

            Element highlightEle = (Element) wrElementClone.cloneNode(true);
            addHighlightToWr(highlightEle, highlightColor);
            setWtElementTextContent(highlightEle, text);
            // Inserting every piece before the original run keeps the pieces in document order
            // ahead of it until it is removed.
            parentNode.insertBefore(highlightEle, currentWrElement);
            highlightEles.add(highlightEle);

            int currentTextLength = currentText.length();

            match = true;
            shouldRemoveCursor = true;

            // When the hit uses up the rest of the text no tail is left, which lastMatch records
            // for the caller.
            if (textLength == currentTextLength) {
                lastMatch = true;
                break;
            }

            currentText = currentText.substring(textLength);
        }

        // The tail after the last hit gets its own piece only when it is not blank.
        if (shouldRemoveCursor && !lastMatch && StringUtils.isNotBlank(currentText)) {
            Element lastEle = (Element) wrElementClone.cloneNode(true);
            setWtElementTextContent(lastEle, currentText);

            parentNode.insertBefore(lastEle, currentWrElement);
        }

        // Once the run is replaced, its previous sibling is the last piece just inserted, never
        // null, and becomes the cursor before the original run is removed.
        if (shouldRemoveCursor) {
            Node previousSibling = currentWrElement.getPreviousSibling();
            // 移除当前节点
            parentNode.removeChild(currentWrElement);
            matchResult.cursor(previousSibling);
        }

        matchResult.matched(match).lastMatch(lastMatch);

        for (Element highlightEle : highlightEles) {
            String textBlock = processSensitiveWordBlock(highlightEle, text); // 实际上数据均是未更新到document.xml中，但不影响获取前后文词块的处理；
            matchResult.addTextBlocks(textBlock);
        }

        return matchResult;
    }

    private static String findElementTextContentInWt(Element element) {
        return findElementTextContentInWt(element, "w:t");
    }

    private static String findElementTextContentInDelText(Element element) {
        return findElementTextContentInWt(element, "w:delText");
    }

    /**
     * Returns the text of the first direct child with the given tag, or an empty string when there
     * is no such child or the element is null.
     */
    private static String findElementTextContentInWt(Element element, String wordMLTagStr) {

        if (element != null) {
            Element textElement = findFirstChildElement(element, wordMLTagStr);

            if (textElement != null) {
                return null2String(textElement.getTextContent());
            }
        }

        return "";
    }

    private static String null2String(String text) {
        return text == null ? "" : text;
    }

    /**
     * Sets the run's highlight to backgroundColor: creates w:rPr as the run's first child when it
     * is missing, otherwise drops any existing w:highlight so that exactly one remains.
     */
    private static void addHighlightToWr(Element wr, String backgroundColor) {
        Element wrPrElement = findFirstElement(wr, "w:rPr");
        Document document = wr.getOwnerDocument();
        if (wrPrElement == null) {
            wrPrElement = document.createElement("w:rPr");
            wr.insertBefore(wrPrElement, wr.getFirstChild());
        } else {
            removeDescendants(wrPrElement, "w:highlight"); // 先去除高亮标签
        }

        // 添加高亮
        Element wHighlight = document.createElement("w:highlight");
        wHighlight.setAttribute("w:val", backgroundColor);
        Node next = wrPrElement.getFirstChild();
        // The new element goes before the first child that the WordprocessingML schema places
        // after w:highlight inside w:rPr, or at the end when there is none, so the property order
        // stays valid.
        while (next != null && !next.getNodeName().matches("w:(u|effect|bdr|shd|fitText|vertAlign|rtl|cs|em|lang|eastAsianLayout|specVanish|oMath|rPrChange)")) {
            next = next.getNextSibling();
        }
        wrPrElement.insertBefore(wHighlight, next);
    }

    /**
     * Searches all descendants in document order and returns the first element whose tag name
     * matches exactly, or null; only a Document or an Element is searched.
     */
    public static Element findFirstElement(Node node, String tagName) {
        NodeList nodeList = null;
        if (node != null && StringUtils.isNotBlank(tagName)) {
            if (node instanceof Document) {
                nodeList = ((Document) node).getElementsByTagName(tagName);
            } else if (node instanceof Element) {
                nodeList = ((Element) node).getElementsByTagName(tagName);
            }
        }
        return (nodeList == null || nodeList.getLength() == 0) ? null : node2Element(nodeList.item(0));
    }

    // 处理敏感词所在的块
    // 块的段落分为前、敏感词、后，
    private static String processSensitiveWordBlock(Element currentWrElement, String text) {

        // 处理前段
        String previousPadding = processPaddingWord(currentWrElement, false);

        // 处理后段
        String nextPadding = processPaddingWord(currentWrElement, true);

        // Example: previous run "hello", hit "ab" and next run "world" give lo<span
        // style='color:red' >ab</span>wo.
        return processSensitiveWordBlock(text, previousPadding, nextPadding);
    }

    /**
     * Null paddings are treated as empty; the paddings and text are concatenated unchanged around
     * the span.
     */
    private static String processSensitiveWordBlock(String text, String previousPadding, String nextPadding) {

        previousPadding = null2String(previousPadding);
        nextPadding = null2String(nextPadding);

        return previousPadding + "<span style='color:" + searchTextBlockColor + "' >" + text + "</span>" + nextPadding;
    }

    /**
     * Collects up to sensitiveWordTextBlockPadding characters of w:t text from the runs next to
     * currentWrElement, walking forward when isNext is true and backward otherwise. Non-run
     * siblings and runs with empty text are skipped, and a w:ins counts through its first w:r; the
     * walk stops once enough characters are gathered or the paragraph edge is reached, so fewer
     * characters may come back.
     */
    private static String processPaddingWord(Element currentWrElement, boolean isNext) {

        StringBuilder paddingWordBuilder = new StringBuilder();
        Node cursor = moveCursorForSearchAndHighlight(currentWrElement, isNext);
        int padding = sensitiveWordTextBlockPadding;
        while (cursor != null) {
            boolean cursorIsWins = isElement(cursor, "w:ins");
            if (!isElement(cursor, "w:r") && !cursorIsWins) {
                cursor = moveCursorForSearchAndHighlight(cursor, isNext);
                continue;
            }

            Element cursorElement;
            if (cursorIsWins) {
                cursorElement = findFirstChildElement(cursor, "w:r");
                if (cursorElement == null) {
                    cursor = moveCursorForSearchAndHighlight(cursor, isNext);
                    continue;
                }
            } else {
                cursorElement = (Element) cursor;
            }

            String cursorText = findElementTextContentInWt(cursorElement);
            if (cursorText == null || cursorText.isEmpty()) {
                cursor = moveCursorForSearchAndHighlight(cursor, isNext);
                continue;
            }

            int cursorTextLength = cursorText.length();

            if (cursorTextLength >= padding) {

                // Forward takes the first characters of the run, backward the last ones. Example:
                // with 2 still needed, "world" gives "wo" forward and "ld" backward.
                String paddingText = isNext ? cursorText.substring(0, padding) : cursorText.substring(cursorTextLength - padding);

                paddingWordBuilder.append(paddingText);

                break;
            } else {
                paddingWordBuilder.append(cursorText);
                // A shorter run is taken whole, and only the shortfall is sought in the next run.
                padding -= cursorTextLength;
            }

            cursor = moveCursorForSearchAndHighlight(cursor, isNext);
        }

        return paddingWordBuilder.toString();
    }

    private static void clearAllWtElementTextContent(Element element) {
        clearTextContent(element, "w:t");
    }

    /**
     * Empties the text of every tagName descendant while keeping the elements themselves, so
     * clones keep their structure and setWtElementTextContent can refill them.
     */
    private static void clearTextContent(Element element, String tagName) {
        if (element != null) {
            NodeList nodeList = element.getElementsByTagName(tagName);
            if (nodeList != null) {
                int length = nodeList.getLength();
                for (int i = 0; i < length; i++) {
                    Node node = nodeList.item(i);
                    if (node != null) {
                        node.setTextContent("");
                    }
                }
            }
        }
    }

    /**
     * Writes contentText into the run's first w:t, falling back to w:delText and then to a new w:t
     * appended to the run.
     */
    private static void setWtElementTextContent(Element wrElement, String contentText) {
        Element wt = findFirstElement(wrElement, "w:t");
        if (wt == null) {
            wt = findFirstElement(wrElement, "w:delText");
        }
        if (wt == null) {
            Document document = wrElement.getOwnerDocument();
            wt = document.createElement("w:t");
            wrElement.appendChild(wt);
        }

        // a piece that begins or ends with a space keeps it
        wt.setAttribute("xml:space", "preserve");
        wt.setTextContent(contentText);
    }

    /**
     * Tries to complete text from the tail of the current run into the runs after it: the longest
     * tail that starts text, then whole runs that are a prefix of the remainder, ended by a run
     * starting with what is left. Nothing changes unless that scan succeeds; then the current run
     * splits into a plain head and a highlighted tail, used-up runs are highlighted in place, and
     * a longer last run is split. Example: runs "xxa", "b", "cde" with "abc" become "xx", [a],
     * [b], [c], "de" and the block xx<span style='color:red' >abc</span>de.
     */
    private static MatchResult searchAndHighlightCrossElement(Element currentWrElement, String text) {

        int textLength = text.length();

        String currentText = findElementTextContentInWt(currentWrElement);
        MatchResult matchResult = new MatchResult();
        matchResult.cursor(currentWrElement);
        if (StringUtils.isBlank(currentText)) {
            // A run without w:t text cannot start a match; the result's cursor stays at the run.
            return matchResult.matched(false);
        }

        // 查找交集部分文本
        String intersectionPartition = findIntersectionPartition(currentText, text);
        if (StringUtils.isBlank(intersectionPartition)) {
            return matchResult.matched(false);
        }

        int intersectionPartitionLength = intersectionPartition.length();
        if (intersectionPartitionLength > textLength) {
            return matchResult.matched(false);
        }

        // Starting point for scanning the following runs; without one the match cannot be
        // completed.
        Node tailCursor = nextCursorForSearchAndHighlight(currentWrElement);
        if (tailCursor == null) {
            return matchResult.matched(false);
        }

        // 匹配中的WR集合
        List<Element> matchedEles = new ArrayList<>();
        // 匹配内容
        List<String> matchedTexts = new ArrayList<>();
        // 是否均完全匹配
        List<Boolean> wholeMatcheds = new ArrayList<>();

        // The part of text still to be found after the current run's tail. The caller gets here
        // only for a run whose text does not contain text, so the tail is shorter than text and
        // this remainder is never empty.
        String anotherPartition = text.substring(intersectionPartitionLength);
        boolean match = false;
        while (tailCursor != null) {

            boolean cursorIsWins = isElement(tailCursor, "w:ins");

            if (!isElement(tailCursor, "w:r") && !cursorIsWins) {
                tailCursor = nextCursorForSearchAndHighlight(tailCursor);
                continue;
            }

            Element wrElement;

            if (cursorIsWins) {
                wrElement = findFirstChildElement(tailCursor, "w:r");
                if (wrElement == null) {
                    tailCursor = nextCursorForSearchAndHighlight(tailCursor);
                    continue;
                }
            } else {
                wrElement = (Element) tailCursor;
            }

            String contentText = findElementTextContentInWt(wrElement);
            if (contentText == null || contentText.isEmpty()) {
                tailCursor = nextCursorForSearchAndHighlight(tailCursor);
                continue;
            }

            if (contentText.startsWith(anotherPartition)) { // 匹配ing，但是未完全匹配
                // The remainder ends inside this run; it is recorded with its matched characters
                // and marked as not whole.
                match = true;
                matchedEles.add(wrElement);
                matchedTexts.add(anotherPartition);
                wholeMatcheds.add(false);
                break;
            }

            // Any other run text ends the scan without a match, and nothing in the tree has been
            // changed yet.
            if (!anotherPartition.startsWith(contentText)) { // 未匹配
                break;
            }

            // 完全匹配与部分匹配
            matchedEles.add(wrElement);
            // The run is used up completely, and the remainder shrinks by its length.
            anotherPartition = anotherPartition.substring(contentText.length());
            matchedTexts.add(contentText);
            wholeMatcheds.add(true);

            tailCursor = nextCursorForSearchAndHighlight(tailCursor);
        }

        if (!match) {
            return matchResult.matched(false);
        }

        // The current run becomes an unhighlighted head with the characters before the overlap, if
        // any, and a highlighted piece with the overlap, both cloned from the run with its text
        // emptied.
        Node currentParentNode = currentWrElement.getParentNode();
        Element currentWrElementClone = (Element) currentWrElement.cloneNode(true);
        clearAllWtElementTextContent(currentWrElementClone);
        int previousLength = currentText.length() - intersectionPartitionLength;

        if (previousLength > 0) { // 有不匹配的文本
            String previousText = currentText.substring(0, previousLength);
            Element previousEle = (Element) currentWrElementClone.cloneNode(true);
            setWtElementTextContent(previousEle, previousText);
            currentParentNode.insertBefore(previousEle, currentWrElement);
        }

        // 当前节点的高亮元素进行插入
        Element currentHighlightEle = (Element) currentWrElementClone.cloneNode(true);
        addHighlightToWr(currentHighlightEle, highlightColor);
        setWtElementTextContent(currentHighlightEle, intersectionPartition);
        currentParentNode.insertBefore(currentHighlightEle, currentWrElement);

        Node previousSibling = currentWrElement.getPreviousSibling();

        // The highlighted overlap piece is the run's previous sibling here and becomes the cursor
        // the caller continues from.
        matchResult.cursor(previousSibling);
        currentParentNode.removeChild(currentWrElement); // 删除节点

        // 处理匹配到的节点
        String previousPadding = processPaddingWord(currentHighlightEle, false);

        // Ends as the highlighted element holding the final characters of text, from which the
        // trailing padding is read; the scan recorded at least one run, so it is set.
        Element lastMatchedEle = null;

        int size = matchedEles.size();

        for (int i = 0; i < size; i++) {
            Element matchedEle = matchedEles.get(i);
            boolean wholeMatched = wholeMatcheds.get(i);
            String matchedText = matchedTexts.get(i);
            // Runs used up completely are highlighted in place.
            if (wholeMatched) {
                addHighlightToWr(matchedEle, highlightColor);
                lastMatchedEle = matchedEle;
            } else {
                String textContent = findElementTextContentInWt(matchedEle);
                // A final run holding exactly the remaining characters is highlighted in place as
                // well.
                if (matchedText.equals(textContent)) {
                    addHighlightToWr(matchedEle, highlightColor);
                    lastMatchedEle = matchedEle;
                } else {
                    // Otherwise the final run is replaced by a highlighted piece with the
                    // remaining characters followed by an unhighlighted piece with the rest of its
                    // text.
                    Element matchedEleClone = (Element) matchedEle.cloneNode(true);
                    clearAllWtElementTextContent(matchedEleClone);

                    Node matchedEleParent = matchedEle.getParentNode();

                    // 匹配的高亮块
                    Element nextSiblingHighlightEle = (Element) matchedEleClone.cloneNode(true);
                    addHighlightToWr(nextSiblingHighlightEle, highlightColor);
                    setWtElementTextContent(nextSiblingHighlightEle, matchedText);
                    matchedEleParent.insertBefore(nextSiblingHighlightEle, matchedEle);
                    lastMatchedEle = nextSiblingHighlightEle;

                    // 匹配之外的剩余块
                    String anotherPartText = textContent.substring(matchedText.length());
                    Element anotherPartEle = (Element) matchedEleClone.cloneNode(true);
                    setWtElementTextContent(anotherPartEle, anotherPartText);
                    matchedEleParent.insertBefore(anotherPartEle, matchedEle);

                    matchedEleParent.removeChild(matchedEle);
                }
            }
        }

        // 处理后段（含匹配部分）
        String nextPadding = processPaddingWord(lastMatchedEle, true);

        // The block is built from the full search text, so one hit spread over several runs yields
        // a single block.
        String textBlock = processSensitiveWordBlock(text, previousPadding, nextPadding);
        matchResult.addTextBlocks(textBlock);

        return matchResult.matched(true);
    }

    /**
     * @param source 源文本
     * @param target 目标文本
     * @return target 与 source 同位置的交集部分文本
     */
    private static String findIntersectionPartition(String source, String target) {
        // Returns the longest tail of source, at most target.length() characters, that is also a
        // prefix of target, or null when there is none or either string is empty. Candidate tails
        // are tried from longest to shortest, so the first one found is the longest. Example:
        // source "xxab" and target "abc": source is cut to "xab", the tail "xab" fails at x, the
        // tail "ab" matches up to the end, and "ab" is returned.
        int cursor = -1;
        try {
            int targetLength = target.length();
            int sourceLength = source.length();

            // A tail longer than target cannot be a prefix of it, so only the last target.length()
            // characters are kept.
            if (sourceLength > targetLength) {
                source = source.substring(sourceLength - targetLength);
            }

            sourceLength = source.length();

            if (sourceLength == 0 || targetLength == 0) {
                return null;
            }

            char[] targetChars = target.toCharArray();
            char[] sourceChars = source.toCharArray();

            // i is where the candidate tail starts in source; cursor counts the matched characters
            // minus one, so it stays -1 when even the first character differs.
            for (int i = 0; i < sourceLength; i++) {
                cursor = -1;
                for (int j = 0; j < targetLength; j++) {
                    int indexOfSource = j + i;
                    if (indexOfSource >= sourceLength) {
                        break;
                    }
                    char targetChar = targetChars[j],
                            sourceChar = sourceChars[indexOfSource];
                    if (targetChar != sourceChar) {
                        break;
                    }
                    cursor++;
                }
                // A candidate counts only if the comparison reached the end of source; when no
                // tail matches, the last candidate, one character long, leaves cursor at -1.
                if (cursor >= 0 && i + cursor + 1 == sourceLength) {
                    break;
                }
            }

            return cursor < 0 ? null : target.substring(0, cursor + 1);
        } catch (Exception e) {
            logger.error("高亮失败： ", e);
            return null;
        }
    }

    // 获取页眉页脚关联的文件名
    private static Set<String> getRelationHeaderAndFooter(Document wordDocument, Document relsDocument) {
        // Maps the r:id attributes of w:headerReference and w:footerReference elements in the main
        // document to the Target of matching Relationship entries in the rels document, keeping
        // only targets that start with header or footer. A set is used so a part referenced by
        // several sections is processed once. A null main document gives an empty set; any
        // exception, such as one from a missing rels document, is logged and whatever was
        // collected so far is returned.
        Set<String> targets = new HashSet<>();

        try {
            if (wordDocument == null) {
                return targets;
            }

            // Header and footer ids go into one set, so an id used by several references is looked
            // up once.
            NodeList headerReferenceNodeList = wordDocument.getElementsByTagName("w:headerReference");
            Set<String> refIds = new HashSet<>();

            if (headerReferenceNodeList != null && headerReferenceNodeList.getLength() > 0) {
                int length = headerReferenceNodeList.getLength();
                for (int i = 0; i < length; i++) {
                    Element ele = node2Element(headerReferenceNodeList.item(i));
                    if (ele != null) {
                        String rId = ele.getAttribute("r:id");
                        if (StringUtils.isNotBlank(rId)) {
                            refIds.add(rId);
                        }
                    }
                }
            }

            NodeList footerReferenceNodeList = wordDocument.getElementsByTagName("w:footerReference");
            if (footerReferenceNodeList != null && footerReferenceNodeList.getLength() > 0) {
                int length = footerReferenceNodeList.getLength();
                for (int i = 0; i < length; i++) {
                    Element ele = node2Element(footerReferenceNodeList.item(i));
                    if (ele != null) {
                        String rId = ele.getAttribute("r:id");
                        if (StringUtils.isNotBlank(rId)) {
                            refIds.add(rId);
                        }
                    }
                }
            }

            if (refIds.size() == 0) {
                return targets;
            }

            NodeList relationshipNodeList = relsDocument.getElementsByTagName("Relationship");
            if (relationshipNodeList == null || relationshipNodeList.getLength() == 0) {
                return targets;
            }
            int length = relationshipNodeList.getLength();
            for (int i = 0; i < length; i++) {
                Element ele = node2Element(relationshipNodeList.item(i));
                if (ele != null) {
                    String rId = ele.getAttribute("Id");
                    if (refIds.contains(rId)) {
                        String target = null2String(ele.getAttribute("Target"));
                        // The prefix test is on the Target string as written; relationships with a
                        // matching id but another kind of target are ignored.
                        if (target.startsWith("header") || target.startsWith("footer")) {
                            targets.add(target);
                        }
                    }
                }
            }
        } catch (Exception e) {
            logger.error("高亮处理失败：", e);
        }
        return targets;
    }

}
