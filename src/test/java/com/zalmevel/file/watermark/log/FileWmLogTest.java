/*
 * Checks the operation logs written when wps watermark configs of the signature module are saved
 * and updated, and the renders that turn stored logs into display rows. The signature module's log
 * hooks gather every log context into SignatureLogHooks.LOGS, and the tests filter that shared
 * list by target id and operation type. For rendering, a log context is turned into the
 * lower-cased map a log host would pass. The render method is then found by its ElogMethod name
 * and called by reflection.
 */
package com.zalmevel.file.watermark.log;

import com.jayway.jsonpath.JsonPath;
import com.zalmevel.common.elog.annotation.ElogMethod;
import com.zalmevel.common.elog.dto.LoggerContext;
import com.zalmevel.common.elog.dto.LoggerDetailContext;
import com.zalmevel.file.AppTestBase;
import com.zalmevel.file.watermark.log.render.FileWmListLogRender;
import com.zalmevel.file.watermark.log.render.FileWmLogRender;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.assertj.core.api.Assertions.assertThat;

/** Operation logs of a watermark save, handed to the signature module's hooks, and their renders. */
class FileWmLogTest extends AppTestBase {

    @Autowired
    private FileWmLogRender logRender;
    @Autowired
    private FileWmListLogRender listLogRender;

    @Test
    void wpsSaveAndUpdateHandLogsWithChangedFieldsToModuleHook() {
        // The insert log lists the fields of the new config, and the operator is checked on the
        // "insertWm" list log.
        String id = saveWps();
        assertThat(fields(0, id, "insert")).contains("name", "type", "width", "opacity", "tiled", "color", "size", "textContent");
        assertThat(logs(id, "insertWm").get(0).getOperator()).isEqualTo("1001");

        // The log count is noted before the update, so only logs added after this point are
        // counted for the edit.
        int from = SignatureLogHooks.LOGS.size();
        // The update needs the content id from the read endpoint, which is not taken to be the id
        // returned by save.
        Object contentId = JsonPath.read(rest.getForObject("/api/signature/wps/watermarkContent/" + id, String.class), "$.data.id");
        post("/api/signature/wps/watermarkContent/update", "{'id':'" + contentId + "','name':'log mark','type':'text','scale':'100',"
                + "'tiled':true,'width':'200','height':'200','opacity':'30','color':'#112233',"
                + "'size':12,'textContent':'changed {date}','textField':['date'],'open':false,'frontApplyTo':['download']}");
        // Only changed fields are logged. Turning open off and changing frontApplyTo from
        // view/print to download show up as status, view, print and download, next to textContent.
        assertThat(fields(from, id, "edit")).containsExactlyInAnyOrder("textContent", "status", "view", "print", "download");
        assertThat(logs(id, "editWm")).isNotEmpty();
    }

    @Test
    void logHostRendersStoredLogsByElogMethodNames() throws Exception {
        // The first insert log of a new save becomes the input row for all three renders.
        Map<String, Object> row = row(logs(saveWps(), "insert").get(0));
        List<Map> rendered = (List<Map>) render("fileWmConfigDetailLogProcessing", row);
        List<String> changes = (List<String>) rendered.get(0).get("valueschanges");
        // The detail render gives one change line per field in the form 【label】： [value].
        // Placeholders in the text are shown by their display names, and the colour is given as
        // JSON with type "color".
        assertThat(changes.get(0)).isEqualTo("【水印名称】： [log mark] ");
        assertThat(changes).anyMatch(c -> c.startsWith("【文字内容】： [wps 当前操作者姓名] "))
                .anyMatch(c -> c.contains("\"type\":\"color\"") && c.contains("#112233"));
        assertThat(((List<Map>) render("fileWmConfigLogProcessing", row)).get(0)).containsEntry("operatetypename", "新增")
                .containsEntry("operatedesc", "点击查看");
        // The list render reads a different operation type, so the row is switched to "insertWm"
        // before rendering.
        row.put("operatetype", "insertWm");
        assertThat(((List<Map>) render("fileWcListLogProcessing", row)).get(0)).containsEntry("operatetypename", "新增水印");
    }

    private String saveWps() {
        // Saves a wps text config under the signature module, whose save goes through the
        // signature log hooks, and returns the new id.
        return JsonPath.read(post("/api/signature/wps/watermarkConfig/save", "{'name':'log mark','type':'text','scale':'100','tiled':true,"
                + "'width':'200','height':'200','opacity':'30','color':'#112233','size':12,'textContent':'wps {userName}',"
                + "'textField':['userName'],'open':true,'frontApplyTo':['view','print']}"), "$.data.id").toString();
    }

    private static List<LoggerContext> logs(String id, String operateType) {
        return SignatureLogHooks.LOGS.stream().filter(c -> id.equals(c.getTargetId()) && operateType.equals(c.getOperateType()))
                .collect(Collectors.toList());
    }

    /** Fields changed by the logs of one operation on a watermark since the given log count. */
    private static List<String> fields(int from, String id, String operateType) {
        return SignatureLogHooks.LOGS.subList(from, SignatureLogHooks.LOGS.size()).stream()
                .filter(c -> id.equals(c.getTargetId()) && operateType.equals(c.getOperateType()))
                .flatMap(c -> c.getDetailContexts().stream()).map(LoggerDetailContext::getFieldName).collect(Collectors.toList());
    }

    /** A stored log as the log host hands it to a render: lower-case column names. */
    private static Map<String, Object> row(LoggerContext context) {
        // Nested maps carry the module name and each detail's fields, with keys in lower case as
        // the renders read them.
        Map<String, Object> row = new HashMap<>();
        row.put("operatetype", context.getOperateType());
        row.put("maininfo", Map.of("modulename", "signature"));
        row.put("detailcontexts", context.getDetailContexts().stream().map(d -> {
            Map<String, Object> detail = new HashMap<>();
            detail.put("fieldname", d.getFieldName());
            detail.put("fielddesc", d.getFieldDesc());
            detail.put("oldvalue", d.getOldValue());
            detail.put("newvalue", d.getNewValue());
            detail.put("oldrealvalue", d.getOldRealValue());
            detail.put("newrealvalue", d.getNewRealValue());
            return detail;
        }).collect(Collectors.toList()));
        return row;
    }

    /**
     * Looks through the public methods of both render beans for the one whose ElogMethod value
     * matches. It calls that method with a fresh mutable list holding a copy of the row, so the
     * caller's map is not changed. If no method matches, it throws IllegalArgumentException.
     */
    private Object render(String elogMethod, Map<String, Object> row) throws Exception {
        for (Object render : List.of(logRender, listLogRender)) {
            for (Method method : render.getClass().getMethods()) {
                ElogMethod name = method.getAnnotation(ElogMethod.class);
                if (name != null && name.value().equals(elogMethod)) {
                    return method.invoke(render, new ArrayList<>(List.of(new HashMap<>(row))));
                }
            }
        }
        throw new IllegalArgumentException(elogMethod);
    }
}
