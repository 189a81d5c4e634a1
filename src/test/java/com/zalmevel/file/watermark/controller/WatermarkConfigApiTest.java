/*
 * Drives the watermark configuration endpoints over HTTP and checks the JSON they return.
 * Configurations are saved, read and updated under the local, foxit and wps paths. Other tests
 * cover previews, partner choice per module, the built-in field catalogue and error results. Each
 * response is parsed into a JsonPath DocumentContext by send or get. ok then asserts a true status
 * before the test reads data from it.
 */
package com.zalmevel.file.watermark.controller;

import com.jayway.jsonpath.DocumentContext;
import com.jayway.jsonpath.JsonPath;
import com.zalmevel.file.AppTestBase;
import com.zalmevel.file.watermark.constant.SysWatermarkEnum;

import java.net.URL;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;

/** The watermark configuration endpoints over HTTP to the started program, against the configuration server stand-in. */
class WatermarkConfigApiTest extends AppTestBase {

    /**
     * The JSON object is left unclosed so that callers append "}" or swap one property first, as
     * the width check does.
     */
    private static final String WPS = "{'name':'wps mark','type':'text','scale':'100','tiled':true,'width':'200','height':'200',"
            + "'opacity':'30','color':'#112233','textContent':'wps {userName}','textField':['userName'],'open':true,'frontApplyTo':['view','print']";

    @Test
    void localConfigIsSavedReadAndUpdated() {
        // A config saved on the local path can be read through the plain, foxit and local content
        // paths. The boolean "view" flag turns into frontApplyTo ["view"] in the foxit form.
        String id = ok(send("/api/doc/watermarkConfig/save", "{'name':'local mark','type':'text','textContent':'secret',"
                + "'textFieldList':['userName','date'],'size':14,'open':true,'view':true}")).read("$.data.id");
        DocumentContext read = ok(get("/api/doc/watermarkContent/" + id));
        assertThat((String) read.read("$.data.name")).isEqualTo("local mark");
        assertThat((List<String>) read.read("$.data.textField")).containsExactly("userName", "date");
        DocumentContext foxit = ok(get("/api/doc/foxit/watermarkContent/" + id));
        assertThat((String) foxit.read("$.data.textContent")).isEqualTo("secret");
        assertThat((Boolean) foxit.read("$.data.open")).isTrue();
        assertThat((List<String>) foxit.read("$.data.frontApplyTo")).containsExactly("view");

        // The update takes its id from the read response and sends "textField", while the save
        // sent "textFieldList". Both end up as the textField list that is read back.
        ok(send("/api/doc/watermarkContent/update", "{'id':'" + read.read("$.data.id") + "','name':'local mark','type':'text',"
                + "'textContent':'changed','textField':['date']}"));
        read = ok(get("/api/doc/local/watermarkContent/" + id));
        assertThat((String) read.read("$.data.textContent")).isEqualTo("changed");
        assertThat((List<String>) read.read("$.data.textField")).containsExactly("date");
    }

    @Test
    void wpsConfigIsSavedReadAndUpdatedKeepingApplyTo() {
        // A local config is saved first so the test can show that the wps save creates a separate
        // record with its own id.
        String localId = ok(send("/api/doc/watermarkConfig/save", "{'name':'local mark','type':'text'}")).read("$.data.id");
        String id = ok(send("/api/doc/wps/watermarkConfig/save", WPS + "}")).read("$.data.id");
        assertThat(id).isNotEqualTo(localId);
        DocumentContext read = ok(get("/api/doc/wps/watermarkContent/" + id));
        assertThat((String) read.read("$.data.name")).isEqualTo("wps mark");
        // The scale is sent as the string '100' and comes back as a JSON number, which JsonPath
        // reads as a Double.
        assertThat((Double) read.read("$.data.scale")).isEqualTo(100.0);
        assertThat((Boolean) read.read("$.data.open")).isTrue();
        assertThat((List<String>) read.read("$.data.frontApplyTo")).containsExactly("view", "print");

        // The update leaves out frontApplyTo, and the read below expects the saved
        // ["view","print"] to remain.
        ok(send("/api/doc/wps/watermarkContent/update", "{'id':'" + read.read("$.data.id") + "','name':'wps mark','type':'text',"
                + "'scale':'150','width':'300','height':'200','textContent':'new text'}"));
        read = ok(get("/api/doc/wps/watermarkContent/" + id));
        assertThat((String) read.read("$.data.textContent")).isEqualTo("new text");
        assertThat((Double) read.read("$.data.scale")).isEqualTo(150.0);
        assertThat((Integer) read.read("$.data.width")).isEqualTo(300);
        assertThat((List<String>) read.read("$.data.frontApplyTo")).containsExactly("view", "print");
    }

    @Test
    void previewAnswersLinkToStoredImage() throws Exception {
        // The local and wps preview endpoints both return an image link, and ImageIO must be able
        // to load a picture from it.
        for (String path : new String[]{"/api/doc/watermarkContent/preview", "/api/doc/wps/watermarkContent/preview"}) {
            DocumentContext result = ok(send(path, "{'type':'text','textContent':'preview','color':'#FF0000','opacity':'50'}"));
            assertThat((String) result.read("$.data.fileType")).isEqualTo("image");
            assertThat(ImageIO.read(new URL(result.read("$.data.loadLink")))).isNotNull();
        }
    }

    @Test
    void partnerChoiceDrivesQueryAndForm() {
        // Partner type "local" is reported as 0 and "wps" as 1. The front form for a type reports
        // the partner by name.
        ok(send("/api/signature/watermarkPartner/save?partnerType=local", "{}"));
        assertThat((Integer) ok(get("/api/signature/watermarkPartner/query")).read("$.data.partnerType")).isZero();
        DocumentContext form = ok(get("/api/signature/watermarkFront/image"));
        assertThat((String) form.read("$.data.data.partnerType")).isEqualTo("local");
        assertThat((String) form.read("$.data.data.type")).isEqualTo("image");
        assertThat((Integer) ok(send("/api/signature/watermarkPartner/save?partnerType=wps", "{}")).read("$.data.partnerType")).isEqualTo(1);
        assertThat((Integer) ok(get("/api/signature/watermarkPartner/query")).read("$.data.partnerType")).isEqualTo(1);
        form = ok(get("/api/signature/watermarkFront/text"));
        assertThat((String) form.read("$.data.data.partnerType")).isEqualTo("wps");
        // The wps text form supplies "100" as a string default for scale.
        assertThat((String) form.read("$.data.data.scale")).isEqualTo("100");
    }

    @Test
    void fieldCatalogueListsBuiltInFields() {
        // The catalogue returns field objects, and "$.data[*].ename" collects their English names.
        assertThat((List<String>) ok(get("/api/doc/textWatermark/field")).read("$.data[*].ename")).contains("userName", "date", "time");
        // the system setting's login-name marker becomes that catalogue field
        assertThat(SysWatermarkEnum.convertWMContent(Map.of("wmText", "by $HRM_LoginId"))).extracting("textContent", "textField")
                .containsExactly("by {loginName}", "loginName");
    }

    @Test
    void thirdPreviewFollowsTheSetting() {
        // ok is not used here, because the expected response carries code 1008 rather than a
        // success status.
        assertThat((Integer) get("/api/doc/watermarkConfig/thirdPreview").read("$.code")).isEqualTo(1008);
    }

    @Test
    void controllerRulesAnswerCommonResultErrors() {
        // Rule failures come back as a normal JSON result with code 400, status false and a
        // message, not as an HTTP error. A blank name and a wps width under 100 both fail this
        // way.
        assertThat((Object) send("/api/doc/watermarkConfig/save", "{'name':' ','type':'text'}").read("$"))
                .hasFieldOrPropertyWithValue("code", 400).hasFieldOrPropertyWithValue("status", false)
                .hasFieldOrPropertyWithValue("message", "watermark name is blank");
        assertThat((Object) send("/api/doc/wps/watermarkConfig/save", WPS.replace("'width':'200'", "'width':'50'") + "}").read("$"))
                .hasFieldOrPropertyWithValue("code", 400).hasFieldOrPropertyWithValue("message", "水印宽度为大于等于100的正整数");
        // Saving a partner with no partnerType parameter gives code 20034.
        assertThat((Integer) send("/api/doc/watermarkPartner/save", "{}").read("$.code")).isEqualTo(20034);
    }

    @Test
    void unknownModuleCountsAsDocument() {
        // A save under an unknown module is stored as a doc config. It is found through the doc
        // path but has no name through the signature path.
        String id = ok(send("/api/anything/wps/watermarkConfig/save", WPS + "}")).read("$.data.id");
        assertThat((String) ok(get("/api/doc/wps/watermarkContent/" + id)).read("$.data.name")).isEqualTo("wps mark");
        assertThat((String) ok(get("/api/signature/wps/watermarkContent/" + id)).read("$.data.name")).isNull();
    }

    private DocumentContext send(String path, String json) {
        return JsonPath.parse(post(path, json));
    }

    private DocumentContext get(String path) {
        // rest is the base class's HTTP client, and relative paths go to the started program.
        return JsonPath.parse(rest.getForObject(path, String.class));
    }

    private static DocumentContext ok(DocumentContext result) {
        // The whole response is used as the assertion description, so a failed status shows the
        // body that caused it.
        assertThat((Boolean) result.read("$.status")).as(result.jsonString()).isTrue();
        return result;
    }
}
