/*
 * Utility routines that turn watermark settings sent by the front end (comma lists, rich-text
 * paragraphs, apply-to flags, file names) into plain values, measure watermark text lines with
 * font metrics, and build option lists for font, size and position pickers. Font data comes from
 * the local GraphicsEnvironment; getFont merges the FontEnum fonts with the system fonts and
 * removes duplicates by display name. Every public method is static and keeps no state besides
 * logging. getClientMsg reads the current request through WebClientUtils, and the one-argument
 * processText delegates to the three-argument overload with its defaults.
 */
package com.zalmevel.file.watermark.utils;

import com.zalmevel.common.component.form.item.WeaFormOption;
import com.zalmevel.common.elog.util.ElogUtils;
import com.zalmevel.common.i18n.label.SystemEnv;
import com.zalmevel.file.watermark.constant.FontEnum;
import com.zalmevel.file.watermark.entity.ClientMessage;
import com.zalmevel.file.watermark.entity.LineParam;
import com.zalmevel.teams.domain.EntityType;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import sun.font.FontDesignMetrics;

/**
 * @description 水印设置工具类
 */
@Deprecated
public class WatermarkUtils {

    private final static Logger logger = LoggerFactory.getLogger(WatermarkUtils.class);

    /**
     * Private constructor so the class cannot be instantiated outside itself; all use goes through
     * the static methods.
     */
    private WatermarkUtils() {
    }

    /**
     * 解析module
     *
     * @param module module
     * @return -EntityType
     */
    public static EntityType getModule(String module) {
        logger.info(">>>>>>module:{}", module);
        // Matches the exact, case-sensitive constant name, so a different-case spelling finds
        // nothing; null or unknown input returns null instead of throwing as EntityType.valueOf
        // would.
        return Arrays.stream(EntityType.values())
                .filter(entityType -> entityType.name().equals(module))
                .findFirst()
                .orElse(null);
    }

    /**
     * 判断字体是否存在
     *
     * @param familyName -字体的名称
     * @return -字体是否有效
     */
    public static boolean validateFont(String familyName) {
        GraphicsEnvironment environment = GraphicsEnvironment.getLocalGraphicsEnvironment();
        String[] fonts = environment.getAvailableFontFamilyNames();
        // Compares case-insensitively against the installed family names; a null familyName never
        // matches, so the result is false.
        return Arrays.stream(fonts)
                .anyMatch(fontStr -> fontStr.equalsIgnoreCase(familyName));
    }

    /**
     * 获取当前操作系统所支持的所有字体
     *
     * @return -所有字体
     */
    public static List<Font> getCurrentFonts() {
        GraphicsEnvironment environment = GraphicsEnvironment.getLocalGraphicsEnvironment();
        // getAllFonts returns one Font per face at size 1, so one family can appear several times,
        // for example as its plain and bold faces.
        Font[] allFonts = environment.getAllFonts();
        return Arrays.stream(allFonts).collect(Collectors.toList());
    }


    /**
     * 处理前端传入的文本内容，按逗号拆分并去重
     *
     * @param textField -前端传入的文本
     * @return -拆分后的集合
     */
    public static List<String> getTextFieldList(String textField) {
        // Null is turned into an empty string so that null and blank input both return an empty
        // list.
        textField = Optional.ofNullable(textField).orElse("");
        List<String> textFieldList = new ArrayList<>();
        if (StringUtils.isNotBlank(textField)) {
            // split keeps inner empty pieces and drops trailing ones, and nothing is trimmed:
            // "a,,b, a,a," gives [a, "", b, " a"], with distinct keeping first-seen order.
            String[] fieldArray = textField.split(",");
            textFieldList = Arrays.stream(fieldArray).distinct().collect(Collectors.toList());
        }
        return textFieldList;
    }

    /**
     * 去除文本水印中的标签，并将所有行拼接为一个字符串
     */
    public static String processText(String text) {
        // Passing null font and size makes the overload use its defaults; lines are joined with no
        // separator, so "<p>ab</p><p>cd</p>" becomes "abcd".
        List<LineParam> lineParamList = processText(null, null, text);
        lineParamList = Optional.ofNullable(lineParamList).orElse(new ArrayList<>());
        return lineParamList.stream()
                .map(LineParam::getLine)
                .collect(Collectors.joining(""));
    }

    /**
     * 处理文本水印文本
     *
     * @param font -处理字体的名称
     * @param size -字体水印的大小
     * @param text -文本水印文本
     * @return 文本
     */
    public static List<LineParam> processText(String font, Integer size, String text) {
        // Defaults are size 10 and the MICROSOFT_YA_HEI family name.
        size = Optional.ofNullable(size).orElse(10);
        text = Optional.ofNullable(text).orElse("");
        font = Optional.ofNullable(font).orElse(FontEnum.MICROSOFT_YA_HEI.getFamilyName());
        // Copies the reassigned parameters into effectively final locals so the lambda below can
        // use them.
        String finalFont = font;
        Integer finalSize = size;
        // Each "</p>" ends a line, text after the last one is its own line, and empty input still
        // gives one empty line.
        String[] lineStrArray = text.split("</p>");
        return Arrays.stream(lineStrArray)
                .map(lineStr -> {
                    // The order matters: runs of whitespace collapse and trim runs before "&nbsp;"
                    // is decoded, so "<p>&nbsp;&nbsp;a</p>" keeps both leading spaces and yields "
                    // a".
                    lineStr = lineStr.replaceAll("\\s{2,}", " ");
                    lineStr = lineStr.replace("<p>", "");
                    lineStr = lineStr.replace("<span contenteditable=\"false\">", "");
                    lineStr = lineStr.replace("</span>", "");
                    lineStr = lineStr.trim();
                    lineStr = lineStr.replace("&nbsp;", " ");
                    LineParam lineParam = new LineParam();
                    lineParam.setLine(lineStr);
                    FontDesignMetrics metrics = null;
                    try {
                        metrics = FontDesignMetrics.getMetrics(new Font(finalFont, Font.PLAIN, finalSize));
                        // Height is the font's line height and is the same for every line; width
                        // is the advance width of this line's text at the given size.
                        double currentHeight = metrics.getHeight();
                        double currentLineWidth = metrics.stringWidth(lineStr);
                        lineParam.setWidth(currentLineWidth);
                        lineParam.setHeight(currentHeight);
                    } catch (Exception e) {
                        // 如果出现异常则默认宽高为0
                        lineParam.setWidth(0D);
                        lineParam.setHeight(0D);
                        logger.error("\n >>>>>>>>>>>>>>>>>> font design metrics failed : ", e);
                    }
                    return lineParam;
                })
                .collect(Collectors.toList());
    }

    /**
     * 处理默认中文字体和当前系统的所有字体，去除重复的字体，以数组形式返回给前端
     *
     * @return 所有字体
     */
    public static List<WeaFormOption> getFont() {
        // 中文字体
        FontEnum[] fontArray = FontEnum.values();
        // Built-in fonts use the family name as id and the enum description as the shown text.
        List<WeaFormOption> defaultFontWeaFormList = Arrays.stream(fontArray)
                .map(fontEnum -> {
                    WeaFormOption weaFormOption = new WeaFormOption();
                    weaFormOption.setId(fontEnum.getFamilyName());
                    weaFormOption.setContent(fontEnum.getDesc());
                    return weaFormOption;
                })
                .collect(Collectors.toList());
        // 当前操作系统中可用的字体
        List<Font> currentFontList = WatermarkUtils.getCurrentFonts();
        currentFontList = Optional.ofNullable(currentFontList).orElse(new ArrayList<>());
        // System fonts use the family as id and the face name as the shown text.
        List<WeaFormOption> currentWeaFormFontList = currentFontList.stream()
                .map(fontTemp -> {
                    WeaFormOption weaFormOption = new WeaFormOption();
                    weaFormOption.setId(fontTemp.getFamily());
                    weaFormOption.setContent(fontTemp.getFontName());
                    return weaFormOption;
                })
                .collect(Collectors.toList());
        // 按显示名称去除重复字体
        Set<WeaFormOption> uniqueSet = new TreeSet<>((a, b) -> {
            String contentA = Optional.ofNullable(a.getContent()).orElse("");
            String contentB = Optional.ofNullable(b.getContent()).orElse("");
            return contentA.compareTo(contentB);
        });
        uniqueSet.addAll(defaultFontWeaFormList);
        uniqueSet.addAll(currentWeaFormFontList);
        return new ArrayList<>(uniqueSet);
    }

    /**
     * 获取字体大小的集合
     *
     * @return 字体大小的集合
     */
    public static List<WeaFormOption> getSizeList() {
        List<WeaFormOption> weaFormOptions = new ArrayList<>();
        // Sizes run from 1 to 64 inclusive, with id and shown text both set to the number as a
        // string.
        for (int index = 1; index <= 64; index++) {
            WeaFormOption option = new WeaFormOption();
            String indexStr = String.valueOf(index);
            option.setId(indexStr);
            option.setContent(indexStr);
            weaFormOptions.add(option);
        }
        return weaFormOptions;
    }


    public static List<WeaFormOption> getPositionList() {
        // The nine positions are listed row by row (top, center, bottom) and left to right within
        // each row. Each id is a constant-style name, and the shown text comes from
        // SystemEnv.getHtmlLabelName with a label id and a Chinese text.
        List<WeaFormOption> weaFormOptions = new ArrayList<>();
        WeaFormOption option1 = new WeaFormOption();
        option1.setId("TOP_LEFT");
        option1.setContent(SystemEnv.getHtmlLabelName(130002L, "顶部靠左"));
        weaFormOptions.add(option1);

        WeaFormOption option2 = new WeaFormOption();
        option2.setId("TOP_CENTER");
        option2.setContent(SystemEnv.getHtmlLabelName(130003L, "顶部中间"));
        weaFormOptions.add(option2);

        WeaFormOption option3 = new WeaFormOption();
        option3.setId("TOP_RIGHT");
        option3.setContent(SystemEnv.getHtmlLabelName(130004L, "顶部靠右"));
        weaFormOptions.add(option3);

        WeaFormOption option4 = new WeaFormOption();
        option4.setId("CENTER_LEFT");
        option4.setContent(SystemEnv.getHtmlLabelName(130005L, "中间靠左"));
        weaFormOptions.add(option4);

        WeaFormOption option5 = new WeaFormOption();
        option5.setId("CENTER");
        option5.setContent(SystemEnv.getHtmlLabelName(130006L, "正中"));
        weaFormOptions.add(option5);

        WeaFormOption option6 = new WeaFormOption();
        option6.setId("CENTER_RIGHT");
        option6.setContent(SystemEnv.getHtmlLabelName(130007L, "中间靠右"));
        weaFormOptions.add(option6);

        WeaFormOption option7 = new WeaFormOption();
        option7.setId("BOTTOM_LEFT");
        option7.setContent(SystemEnv.getHtmlLabelName(130008L, "底部靠左"));
        weaFormOptions.add(option7);

        WeaFormOption option8 = new WeaFormOption();
        option8.setId("BOTTOM_CENTER");
        option8.setContent(SystemEnv.getHtmlLabelName(130013L, "底部中间"));
        weaFormOptions.add(option8);

        WeaFormOption option9 = new WeaFormOption();
        option9.setId("BOTTOM_RIGHT");
        option9.setContent(SystemEnv.getHtmlLabelName(130010L, "底部靠右"));
        weaFormOptions.add(option9);
        return weaFormOptions;
    }

    public static ClientMessage getClientMsg() {
        HttpServletRequest request = WebClientUtils.getRequest();
        ClientMessage clientMessage = new ClientMessage();
        // Without a current request, both fields are set to empty strings rather than left null.
        if (request == null) {
            clientMessage.setClientIp("");
            clientMessage.setFromTerminal("");
        } else {
            String clientIp = ElogUtils.getIp(request);
            // The terminal type is derived only from the User-Agent header, and the IP comes from
            // ElogUtils.getIp on the same request.
            String fromTerminal = ElogUtils.getFromTerminal(request.getHeader("User-Agent"));
            clientMessage.setClientIp(clientIp);
            clientMessage.setFromTerminal(fromTerminal);
        }
        logger.info("\n >>>>>>>>>>>>>>>>>> WatermarkUtils get watermark log client message : {}", clientMessage);
        return clientMessage;
    }

    public static Optional<String> isBlank(String str) {
        // An empty Optional means null, "" or whitespace-only; any other string is returned
        // unchanged and untrimmed.
        return (null == str || str.chars().allMatch(Character::isWhitespace)) ? Optional.empty() : Optional.of(str);
    }

    public static List<String> getApplyToList(Boolean view, Boolean print, Boolean download) {
        // Null flags count as false; the list order is always view, print, download, and all false
        // gives an empty list.
        boolean currentView = Optional.ofNullable(view).orElse(false);
        boolean currentPrint = Optional.ofNullable(print).orElse(false);
        boolean currentDownload = Optional.ofNullable(download).orElse(false);

        List<String> applyToList = new ArrayList<>();
        if (currentView) {
            applyToList.add("view");
        }
        if (currentPrint) {
            applyToList.add("print");
        }
        if (currentDownload) {
            applyToList.add("download");
        }
        return applyToList;
    }

    public static Function<String, Boolean> getBooleanFromApplyToList(final List<String> applyTolist) {
        // The returned function reads the captured list on every call, so later changes to that
        // list are seen. Matching is case-insensitive both in the list and in the argument. With
        // ["VIEW"], "view" gives true and "print" gives false, while any other argument such as
        // "edit" gives null rather than false.
        return applyStr -> {
            Boolean result = null;
            List<String> currentApplyToList = Optional.ofNullable(applyTolist).orElse(new ArrayList<>());
            boolean applyToView = currentApplyToList.stream()
                    .anyMatch(applyTo -> "view".equalsIgnoreCase(applyTo));
            boolean applyToPrint = currentApplyToList.stream()
                    .anyMatch(applyTo -> "print".equalsIgnoreCase(applyTo));
            boolean applyToDownload = currentApplyToList.stream()
                    .anyMatch(applyTo -> "download".equalsIgnoreCase(applyTo));
            if ("view".equalsIgnoreCase(applyStr)) {
                result = applyToView;
            }
            if ("print".equalsIgnoreCase(applyStr)) {
                result = applyToPrint;
            }
            if ("download".equalsIgnoreCase(applyStr)) {
                result = applyToDownload;
            }
            return result;
        };
    }

    public static String filterCLRF(String filename) {
        // Null, empty and whitespace-only names are returned as they are.
        if (StringUtils.isBlank(filename)) {
            return filename;
        }
        // Code points 0 to 31 other than tab are dropped, as is 127, so CR and LF disappear:
        // "a\r\nb\tc" becomes "ab\tc". Working on code points keeps supplementary characters whole
        // through Character.toChars.
        return filename.codePoints()
                .filter(charInt -> charInt != 127
                        && (charInt <= -1 || charInt > 31 || charInt == '\t'))
                .boxed()
                .map(Character::toChars)
                .map(String::valueOf)
                .collect(Collectors.joining());
    }

}
