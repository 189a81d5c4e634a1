package com.zalmevel.file.watermark.controller;

import com.jayway.jsonpath.JsonPath;
import com.zalmevel.file.AppTestBase;

import java.net.URL;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.hasItems;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/** The watermark configuration endpoints over HTTP, against the configuration server stand-in. */
@AutoConfigureMockMvc
class WatermarkConfigApiTest extends AppTestBase {

    private static final String WPS = "{'name':'wps mark','type':'text','scale':'100','tiled':true,'width':'200','height':'200',"
            + "'opacity':'30','color':'#112233','textContent':'wps {userName}','textField':['userName'],'open':true,'frontApplyTo':['view','print']";

    @Autowired
    private MockMvc mvc;

    @Test
    void localConfigIsSavedReadAndUpdated() throws Exception {
        String id = data(send("/api/doc/watermarkConfig/save", "{'name':'local mark','type':'text','textContent':'secret',"
                + "'textFieldList':['userName','date'],'size':14,'open':true,'view':true}"), "$.id");
        String contentId = data(call(get("/api/doc/watermarkContent/" + id))
                .andExpect(jsonPath("$.data.name").value("local mark"))
                .andExpect(jsonPath("$.data.textField").value(hasItems("userName", "date"))), "$.id");
        call(get("/api/doc/foxit/watermarkContent/" + id)).andExpect(jsonPath("$.data.textContent").value("secret"))
                .andExpect(jsonPath("$.data.open").value(true)).andExpect(jsonPath("$.data.frontApplyTo[0]").value("view"));

        send("/api/doc/watermarkContent/update", "{'id':'" + contentId + "','name':'local mark','type':'text','textContent':'changed','textField':['date']}");
        call(get("/api/doc/local/watermarkContent/" + id)).andExpect(jsonPath("$.data.textContent").value("changed"))
                .andExpect(jsonPath("$.data.textField").value(not(hasItems("userName"))));
    }

    @Test
    void wpsConfigIsSavedReadAndUpdatedKeepingApplyTo() throws Exception {
        String localId = data(send("/api/doc/watermarkConfig/save", "{'name':'local mark','type':'text'}"), "$.id");
        String id = data(send("/api/doc/wps/watermarkConfig/save", WPS + "}"), "$.id");
        assertThat(id).isNotEqualTo(localId);
        String contentId = data(call(get("/api/doc/wps/watermarkContent/" + id)).andExpect(jsonPath("$.data.name").value("wps mark"))
                .andExpect(jsonPath("$.data.scale").value(100.0)).andExpect(jsonPath("$.data.open").value(true))
                .andExpect(jsonPath("$.data.frontApplyTo").value(hasItems("view", "print"))), "$.id");

        send("/api/doc/wps/watermarkContent/update", "{'id':'" + contentId + "','name':'wps mark','type':'text','scale':'150',"
                + "'width':'300','height':'200','textContent':'new text'}");
        call(get("/api/doc/wps/watermarkContent/" + id)).andExpect(jsonPath("$.data.textContent").value("new text"))
                .andExpect(jsonPath("$.data.scale").value(150.0)).andExpect(jsonPath("$.data.width").value(300))
                .andExpect(jsonPath("$.data.frontApplyTo").value(hasItems("view", "print")));
    }

    @Test
    void previewAnswersLinkToStoredImage() throws Exception {
        for (String path : new String[]{"/api/doc/watermarkContent/preview", "/api/doc/wps/watermarkContent/preview"}) {
            ResultActions result = send(path, "{'type':'text','textContent':'preview','color':'#FF0000','opacity':'50'}");
            result.andExpect(jsonPath("$.data.fileType").value("image"));
            assertThat(ImageIO.read(new URL(data(result, "$.loadLink")))).isNotNull();
        }
    }

    @Test
    void partnerChoiceDrivesQueryAndForm() throws Exception {
        call(get("/api/signature/watermarkPartner/query")).andExpect(jsonPath("$.data.partnerType").value(0));
        call(get("/api/signature/watermarkFront/image")).andExpect(jsonPath("$.data.data.partnerType").value("local"))
                .andExpect(jsonPath("$.data.data.type").value("image"));
        call(post("/api/signature/watermarkPartner/save").param("partnerType", "wps")).andExpect(jsonPath("$.data.partnerType").value(1));
        call(get("/api/signature/watermarkPartner/query")).andExpect(jsonPath("$.data.partnerType").value(1));
        call(get("/api/signature/watermarkFront/text")).andExpect(jsonPath("$.data.data.partnerType").value("wps"))
                .andExpect(jsonPath("$.data.data.scale").value("100"));
    }

    @Test
    void fieldCatalogueListsBuiltInFields() throws Exception {
        call(get("/api/doc/textWatermark/field")).andExpect(jsonPath("$.status").value(true))
                .andExpect(jsonPath("$.data[*].ename").value(hasItems("userName", "date")));
    }

    @Test
    void thirdPreviewFollowsTheSetting() throws Exception {
        call(get("/api/doc/watermarkConfig/thirdPreview")).andExpect(jsonPath("$.status").value(false))
                .andExpect(jsonPath("$.code").value(1008));
    }

    @Test
    void controllerRulesAnswerCommonResultErrors() throws Exception {
        send("/api/doc/watermarkConfig/save", "{'name':' ','type':'text'}").andExpect(jsonPath("$.status").value(false))
                .andExpect(jsonPath("$.code").value(400)).andExpect(jsonPath("$.message").value("watermark name is blank"));
        send("/api/doc/wps/watermarkConfig/save", WPS.replace("'width':'200'", "'width':'50'") + "}")
                .andExpect(jsonPath("$.code").value(400)).andExpect(jsonPath("$.message").value("水印宽度为大于等于100的正整数"));
        call(post("/api/doc/watermarkPartner/save")).andExpect(jsonPath("$.code").value(20034));
    }

    @Test
    void unknownModuleCountsAsDocument() throws Exception {
        String id = data(send("/api/anything/wps/watermarkConfig/save", WPS + "}"), "$.id");
        call(get("/api/doc/wps/watermarkContent/" + id)).andExpect(jsonPath("$.data.name").value("wps mark"));
        call(get("/api/signature/wps/watermarkContent/" + id)).andExpect(jsonPath("$.data.name").doesNotExist());
    }

    private ResultActions send(String path, String json) throws Exception {
        return call(post(path).contentType(MediaType.APPLICATION_JSON).content(json.replace('\'', '"')));
    }

    private ResultActions call(org.springframework.test.web.servlet.RequestBuilder request) throws Exception {
        return mvc.perform(request);
    }

    private static String data(ResultActions result, String path) throws Exception {
        return String.valueOf((Object) JsonPath.read(result.andExpect(jsonPath("$.status").value(true))
                .andReturn().getResponse().getContentAsString(), "$.data" + path.substring(1)));
    }
}
