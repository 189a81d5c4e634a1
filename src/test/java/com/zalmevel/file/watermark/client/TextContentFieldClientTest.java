/*
 * Checks the watermark text clients as other modules call them in-process. The tests cover saved
 * text watermarks and their placeholder fields, default field values for an employee, custom text
 * fields tied to an object id and tenant, and the partner type chosen per module. Configurations
 * are created through the HTTP save endpoint with the base class's post, and the id is read from
 * the response JSON. They are then read back through the injected clients and services.
 */
package com.zalmevel.file.watermark.client;

import com.jayway.jsonpath.JsonPath;
import com.zalmevel.common.hrm.util.HrmCommonUtil;
import com.zalmevel.file.AppTestBase;
import com.zalmevel.file.watermark.entity.FreshWatermarkTextFieldParam;
import com.zalmevel.file.watermark.entity.plug.FileWmPartnerDto;
import com.zalmevel.file.watermark.entity.plug.FileWmPartnerParam;
import com.zalmevel.file.watermark.entity.textfield.FileWmTextField;
import com.zalmevel.file.watermark.entity.textfield.FileWmTextFieldMetadata;
import com.zalmevel.file.watermark.entity.textfield.FileWmTextFieldParam;
import com.zalmevel.file.watermark.exception.WatermarkException;
import com.zalmevel.file.watermark.sdk.service.WatermarkUtilService;
import com.zalmevel.file.watermark.service.FileWmTextFieldService;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

/** Text watermark values, custom text fields and a module's partner, through the in-process clients. */
class TextContentFieldClientTest extends AppTestBase {

    @Autowired
    private TextContentFieldClient textClient;
    @Autowired
    private WatermarkUtilService watermarkUtilService;
    @Autowired
    private HrmCommonUtil hrmCommonUtil;
    @Autowired
    private FileWmTextFieldService textFieldService;
    @Autowired
    private FileWmPartnerClient partnerClient;

    @Test
    void savedTextWatermarkIsFilledForDirectoryEmployee() {
        // The content holds {userName} and {date} placeholders, and the listed fields are the ones
        // getTextField returns.
        Long id = save("doc", "{'name':'user mark','type':'text','textContent':'{userName} {date}','textFieldList':['userName','date']}");
        assertThat(textClient.getTextField(id)).containsExactly("userName", "date");
        assertThat(textClient.getTextContent(id)).isEqualTo("{userName} {date}");
        Map<String, String> values = textClient.getDefaultTextFieldValue("tenant01", EMPLOYEE);
        // getText replaces each placeholder with the value from the map, so the expected text is
        // the employee's name, a space, and today's ISO date.
        assertThat(textClient.getText(id, values)).isEqualTo("张三 " + LocalDate.now());
        assertThat(values).containsEntry("userNumber", "A001").containsEntry("phoneNumber", "13800000001")
                .containsEntry("email", "zhangsan@example.com").containsEntry("loginName", "zhangsan")
                .containsEntry("department", "研发部").containsEntry("division", "总公司").containsKey("time");
        // The SDK builds the same defaults from a SimpleEmployee. "time" is removed before the
        // comparison because the two maps are built at different moments.
        Map<String, String> sdkValues = watermarkUtilService.getDefaultTextFieldValue(hrmCommonUtil.getSimpleEmployee(EMPLOYEE));
        values.remove("time");
        assertThat(sdkValues).containsAllEntriesOf(values);
    }

    @Test
    void customFieldAddedForObjectIsListed() {
        FileWmTextField link = new FileWmTextField();
        link.setObjectId(77L);
        link.setTenantKey("tenant01");
        FileWmTextFieldMetadata metadata = new FileWmTextFieldMetadata();
        metadata.setCname("项目");
        metadata.setEname("project");
        metadata.setType(1);
        // Adding custom fields for object 77 gives back the links, and the first link's id is the
        // one later listed for that object.
        Long metadataId = textClient.addCustomFileWmTextFiled(link, List.of(metadata)).get(0).getTextFieldId();

        FileWmTextFieldParam param = new FileWmTextFieldParam();
        param.setObjectId(77L);
        param.setTenantKey("tenant01");
        assertThat(textClient.queryCustomTextFieldList(param)).singleElement()
                .satisfies(f -> assertThat(f.getTextFieldId()).isEqualTo(metadataId))
                .satisfies(f -> assertThat(f.getEname()).isEqualTo("project"));
        // The same object id under another tenant sees no fields, so lookups are scoped by tenant
        // as well as object.
        param.setTenantKey("tenant02");
        assertThat(textFieldService.queryTextFieldList(param)).isEmpty();

        FileWmTextField other = new FileWmTextField();
        other.setObjectId(78L);
        other.setTenantKey("tenant01");
        // Metadata can be stored first and linked to a second object afterwards. The listing for
        // object 78 then shows the field's Chinese name.
        textFieldService.insertFileWmTextFiled(other, textClient.addCustomFileWmTextFiledMetadata(List.of(metadata)));
        FreshWatermarkTextFieldParam query = new FreshWatermarkTextFieldParam();
        query.setObjectId(78L);
        query.setTenantKey("tenant01");
        assertThat(textFieldService.queryTextFieldList(query)).extracting(FileWmTextField::getCname).containsExactly("项目");
    }

    @Test
    void partnerTypeIsTheOneSavedThroughTheEndpoint() {
        // The partner type is saved through the doc module's endpoint, and the client reads it
        // back under the module name "document".
        post("/api/doc/watermarkPartner/save?partnerType=foxit", "{}");
        assertThat(partnerClient.getPartnerType("document", "tenant01")).isEqualTo("foxit");
        FileWmPartnerParam param = new FileWmPartnerParam();
        param.setModule("document");
        param.setTenantKey("tenant01");
        param.setEmployeeId(EMPLOYEE);
        FileWmPartnerDto status = partnerClient.getPartnerStatus(param);
        assertThat(status.getPartnerType()).isEqualTo("foxit");
        assertThat(status.getPartnerStatus()).isFalse();
    }

    @Test
    void imageWatermarkHasNoTextAndUnknownModuleHasNoPartner() {
        // An image watermark has no text content, so asking for it throws WatermarkException with
        // code 20027.
        Long id = save("signature", "{'name':'logo','type':'image','fileId':5}");
        assertThatThrownBy(() -> textClient.getTextContent(id)).isInstanceOf(WatermarkException.class)
                .satisfies(e -> assertThat(((WatermarkException) e).code()).isEqualTo(20027));
        // A module name that is not known has no partner and gives code 20107.
        assertThatThrownBy(() -> partnerClient.getPartnerType("nosuch", "tenant01"))
                .satisfies(e -> assertThat(((WatermarkException) e).code()).isEqualTo(20107));
    }

    /**
     * Saves a watermark configuration under the given API module and returns the new id taken from
     * "$.data.id".
     */
    private Long save(String apiModule, String body) {
        return Long.valueOf(JsonPath.read(post("/api/" + apiModule + "/watermarkConfig/save", body), "$.data.id").toString());
    }
}
