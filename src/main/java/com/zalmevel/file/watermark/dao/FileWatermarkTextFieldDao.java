/*
 * MyBatis mapper of the custom text fields (tables in schema.sql): metadata rows, and link rows
 * that attach a metadata row to an object within a tenant.
 */
package com.zalmevel.file.watermark.dao;

import com.zalmevel.file.watermark.entity.textfield.FileWmTextField;
import com.zalmevel.file.watermark.entity.textfield.FileWmTextFieldMetadata;

import java.util.List;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

@Mapper
@Deprecated
public interface FileWatermarkTextFieldDao {

    /**
     * 查询对象在租户下未删除的字段，名称和类型取自元数据
     */
    @Select("SELECT f.id, f.object_id, f.text_field_id, f.tenant_key, f.delete_type, f.create_time, f.update_time,"
            + " m.cname, m.ename, m.type, m.label_id"
            + " FROM file_wm_text_field f JOIN file_wm_text_field_metadata m ON m.id = f.text_field_id"
            + " WHERE f.object_id = #{objectId} AND f.tenant_key = #{tenantKey} AND f.delete_type = 0"
            + " ORDER BY f.create_time, f.id")
    List<FileWmTextField> queryTextField(@Param("objectId") Long objectId, @Param("tenantKey") String tenantKey);

    /**
     * Dynamic script: foreach emits one value tuple per list element, separated by commas, so the
     * whole list goes in one statement. Ids come from the objects themselves, because no key
     * generation is declared.
     */
    @Insert("<script>INSERT INTO file_wm_text_field_metadata"
            + " (id, cname, ename, type, label_id, creator, delete_type, create_time, update_time) VALUES"
            + " <foreach collection='list' item='m' separator=','>(#{m.id}, #{m.cname}, #{m.ename}, #{m.type},"
            + " #{m.labelId}, #{m.creator}, #{m.deleteType}, #{m.createTime}, #{m.updateTime})</foreach></script>")
    void insertTextFieldMetadata(@Param("list") List<FileWmTextFieldMetadata> list);

    /**
     * Also writes type, cname and ename into each link row, but queryTextField reads these three
     * from the joined metadata instead. Any value stored here is therefore not what that query
     * returns.
     */
    @Insert("<script>INSERT INTO file_wm_text_field"
            + " (id, object_id, text_field_id, tenant_key, type, cname, ename, delete_type, create_time, update_time) VALUES"
            + " <foreach collection='list' item='f' separator=','>(#{f.id}, #{f.objectId}, #{f.textFieldId}, #{f.tenantKey},"
            + " #{f.type}, #{f.cname}, #{f.ename}, #{f.deleteType}, #{f.createTime}, #{f.updateTime})</foreach></script>")
    void insertTextField(@Param("list") List<FileWmTextField> list);
}
