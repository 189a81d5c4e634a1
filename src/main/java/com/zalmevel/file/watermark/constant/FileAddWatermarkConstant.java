/*
 * Key strings that name the per-format watermark-adding handlers for jpg, bmp, doc and pdf.
 */
package com.zalmevel.file.watermark.constant;

@Deprecated
public class  FileAddWatermarkConstant {

   /* 文件添加水印数据*/

   //jpg加水印等属性
   public static final String JPG_ADD_WATERMARK = "jpg_addWatermark";
   //bmp加水印属性
   public static final String BMP_ADD_WATERMARK = "bmp_addWatermark";
   //doc加水印属性
   public static final String DOC_ADD_WATERMARK = "doc_addWatermark";
   //pdf加水印属性
   public static final String PDF_ADD_WATERMARK = "pdf_addWatermark";

   /**
    * Private constructor keeps this holder of constants from being instantiated.
    */
   private FileAddWatermarkConstant(){};
}
