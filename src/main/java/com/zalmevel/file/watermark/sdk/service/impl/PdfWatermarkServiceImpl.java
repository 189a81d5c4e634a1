/*
 * Downloads a stored PDF, draws a text or image watermark on its first page and optionally another
 * on each later page, then uploads the result as a new file. The public entry checks the request
 * and the file, addWatermark loads the document and normalizes both settings, and the private
 * helpers append content streams page by page. The home setting covers page 0 only, and the other
 * setting covers pages 1 to the last. The font and the image object are built once per document
 * and shared across its pages.
 */
package com.zalmevel.file.watermark.sdk.service.impl;

import com.zalmevel.eteams.file.client.file.FileData;
import com.zalmevel.eteams.file.client.file.FileObj;
import com.zalmevel.eteams.file.client.param.FileWatermarkParamVo;
import com.zalmevel.file.ud.api.FileDownloadService;
import com.zalmevel.file.utils.service.FileProcessingUtilService;
import com.zalmevel.file.watermark.entity.CoordinatePosition;
import com.zalmevel.file.watermark.entity.param.PdfWatermarkParam;
import com.zalmevel.file.watermark.sdk.service.PdfWatermarkService;
import com.zalmevel.file.watermark.utils.AddWatermarkUtils;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType0Font;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.pdfbox.pdmodel.graphics.state.PDExtendedGraphicsState;
import org.apache.pdfbox.util.Matrix;
import org.apache.poi.util.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * PdfWatermarkServiceImpl
 * <p>只支持OA场景</p>
 * <pre>Description: PDF添加水印</pre>
 */
@Service
public class PdfWatermarkServiceImpl implements PdfWatermarkService {
	private static final Logger logger = LoggerFactory.getLogger(PdfWatermarkServiceImpl.class);

	/**
	 * Maps a font name to a classpath resource; this entry supplies the font for text watermarks.
	 */
	private static final Map<String, String> FONT_PATH = new HashMap<String, String>() {{
		put("宋体", "/font/simsun.ttf");
	}};

	@Autowired
	private FileDownloadService fileDownloadService;
	
	@Autowired
	private FileProcessingUtilService  fileProcessingUtilService;
	
	
	
	

	/**
	 * Checks run in order, and each throws RuntimeException before any drawing: no fileId, both
	 * settings missing, no file metadata, then a non-pdf extension. One setting may be null; with
	 * only otherWatermarkParam, page 0 is left unmarked.
	 */
	@Override
	public FileObj addWatermarkHomeAndOtherPages(PdfWatermarkParam pdfWatermarkParam) {
		logger.info("######PdfWatermarkServiceImpl.addWatermarkHomeAndOtherPages pdfWatermarkParam ", pdfWatermarkParam);
		Long fileId = pdfWatermarkParam.getFileId();
		if (pdfWatermarkParam.getFileId() == null) {
			throw new RuntimeException("fileId is null");
		}
		//首页和其他页水印都为null时才报错
		if (pdfWatermarkParam.getHomeWatermarkParam() == null && pdfWatermarkParam.getOtherWatermarkParam() == null) {
			throw new RuntimeException("homeWatermarkParam and otherWatermarkParam is null");
		}

		FileData fileData = fileDownloadService.downloadFile(fileId);
		FileObj fileObj = fileData.getFileObj();
		if (fileObj == null) {
			throw new RuntimeException("fileObj is null, fileId = " + fileId);
		}

		// The extension test ignores case, so PDF and Pdf both pass.
		if(!"pdf".equalsIgnoreCase(fileObj.getExtName())) {
			throw new RuntimeException("Unsupported file format " + fileObj.getExtName());
		}

		InputStream inputStream = fileData.getInputStream();
		// Any drawing or upload failure is logged and rethrown as a RuntimeException with the
		// original message and cause; the source stream is closed either way.
		try {
			FileObj watermarkFileObj = addWatermarkHomeAndOtherPages(fileObj, inputStream, pdfWatermarkParam);
			return watermarkFileObj;
		} catch (Exception e) {
			logger.error("######PdfWatermarkServiceImpl.addWatermarkHomeAndOtherPages error", e);
			throw new RuntimeException(e.getMessage(), e);
		} finally {
			IOUtils.closeQuietly(inputStream);
		}

	}

	/**
	 * Works in memory: the new PDF bytes are uploaded under the original name and module, with the
	 * temp-file flag and employee taken from the request.
	 */
	public FileObj addWatermarkHomeAndOtherPages(FileObj fileObj, InputStream inputStream, PdfWatermarkParam pdfWatermarkParam) throws Exception{
		InputStream waterInputStream  = new ByteArrayInputStream(addWatermark(inputStream, pdfWatermarkParam.getHomeWatermarkParam(), pdfWatermarkParam.getOtherWatermarkParam()));
		FileObj result = fileProcessingUtilService.uploadFileTOOA(waterInputStream, fileObj.getName(), fileObj.getModule().name(), pdfWatermarkParam.isResultTempFile(),pdfWatermarkParam.getEmployee());
		return  result;
	}

	/**
	 * 首页和其他页分别加水印，返回新的PDF
	 */
	public byte[] addWatermark(InputStream inputStream, FileWatermarkParamVo homeParam, FileWatermarkParamVo otherParam) throws IOException {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		try (PDDocument pdDocument = PDDocument.load(inputStream)) {

			// Normalizing returns null when a text setting has no content or a setting lacks its
			// text or image part, and that side is then skipped. It also edits the passed objects
			// in place.
			FileWatermarkParamVo homeWatermarkParam = getWatermarkParamProcessing(homeParam);
			FileWatermarkParamVo otherWatermarkParam = getWatermarkParamProcessing(otherParam);

			// The font stays null when neither side is text; only the text path reads it, so
			// image-only requests never load it.
			PDType0Font font = null;
			if ((homeWatermarkParam != null && "text".equalsIgnoreCase(homeWatermarkParam.getType()))
					|| (otherWatermarkParam != null && "text".equalsIgnoreCase(otherWatermarkParam.getType()))) {
				font = PDType0Font.load(pdDocument, PdfWatermarkServiceImpl.class.getResourceAsStream(FONT_PATH.get("宋体")));
			}

			int pageSize = pdDocument.getNumberOfPages();
			// 加首页水印
			if (homeWatermarkParam != null) {
				PDPage page = pdDocument.getPage(0);
				addWatermarkHomeAndOtherPages(pdDocument, page, homeWatermarkParam, font);
			}

			// 加其他页水印
			if (pageSize > 1 && otherWatermarkParam != null) {
				// A null page makes the helper cover pages 1 to the last, for example indexes 1 to
				// 4 of a five-page file; the pageSize check skips this for single-page files.
				addWatermarkHomeAndOtherPages(pdDocument, null, otherWatermarkParam, font);
			}
			pdDocument.save(outputStream);
		}
		return outputStream.toByteArray();
	}

	/**
	 * Dispatches on type, ignoring case: text uses the shared font, image goes to the image
	 * overload, and any other type draws nothing. A null page means every page from index 1 on.
	 */
	private void addWatermarkHomeAndOtherPages(PDDocument pdDocument, PDPage page, FileWatermarkParamVo watermarkParam, PDType0Font font) throws IOException {
		String type = watermarkParam.getType();
		if ("text".equalsIgnoreCase(type)) {
			if (page != null) {
				addTextWatermark(pdDocument, page, watermarkParam.getTextWatermark(),font);
			} else {
				int pageSize = pdDocument.getNumberOfPages();
				for (int pageNo = 1; pageNo < pageSize; pageNo++) {
					page = pdDocument.getPage(pageNo);
					addTextWatermark(pdDocument, page, watermarkParam.getTextWatermark(),font);
				}
			}

		} else if ("image".equalsIgnoreCase(type)) {
			addWatermarkHomeAndOtherPages(pdDocument, page, watermarkParam.getImageWatermark());
		}
	}

	/**
	 * Draws into one appended content stream per page; an unset rotation means 0, and 45 degrees
	 * becomes about 0.785 radians in each text matrix.
	 */
	private void addTextWatermark(PDDocument pdDocument, PDPage page, FileWatermarkParamVo.TextWatermark textWatermark,PDType0Font font) throws IOException {
		String content = textWatermark.getContent();
		double theta = Math.toRadians(Optional.ofNullable(textWatermark.getRotate()).orElse(0));
		// APPEND keeps the existing page content, the first true compresses the stream, and the
		// last resets the graphics context so the page's own transforms do not shift the
		// watermark.
		try (PDPageContentStream waterContentStream = new PDPageContentStream(pdDocument, page, PDPageContentStream.AppendMode.APPEND, true, true)) {
			waterContentStream.beginText();
			waterContentStream.setFont(font, textWatermark.getSize());

			PDExtendedGraphicsState graphicsState = new PDExtendedGraphicsState();
			//透明度
			graphicsState.setNonStrokingAlphaConstant(textWatermark.getTransparent());
			graphicsState.setAlphaSourceFlag(true);
			waterContentStream.setGraphicsStateParameters(graphicsState);

			//颜色
			Color color = Color.decode(StringUtils.left(textWatermark.getColor(), 7));
			waterContentStream.setNonStrokingColor(color);

			float pageWidth = page.getMediaBox().getWidth();
			float pageHeight = page.getMediaBox().getHeight();
			//平铺
			if (textWatermark.isTiled()) {
				// Tiles start at (x, y) and step by width and height while the start point stays
				// on the page: y=0 and height=200 on an 842-point page give rows at 0, 200, 400,
				// 600 and 800.
				for (int h = textWatermark.getY(); h < pageHeight; h += textWatermark.getHeight()) {
					for (int w = textWatermark.getX(); w < pageWidth; w += textWatermark.getWidth()) {
						waterContentStream.setTextMatrix(Matrix.getRotateInstance(theta, w, h));
						waterContentStream.showText(content);
					}
				}
			} else {
				// Otherwise the utility turns the named position, the page size and the x/y
				// offsets into one anchor point.
				CoordinatePosition coordinatePosition = AddWatermarkUtils.getCoordinatePosition(textWatermark.getPosition(), pageWidth, pageHeight, textWatermark.getX(), textWatermark.getY());
				waterContentStream.setTextMatrix(Matrix.getRotateInstance(theta, coordinatePosition.getX(), coordinatePosition.getY()));
				waterContentStream.showText(content);
			}
			waterContentStream.endText();
		}
	}

	/**
	 * Loads the image once and reuses the XObject and graphics state on every target page; without
	 * an imageFileId it returns without drawing.
	 */
	private void addWatermarkHomeAndOtherPages(PDDocument pdDocument, PDPage page,  FileWatermarkParamVo.ImageWatermark imageWatermark ) throws IOException {

		PDImageXObject pdImageXObject = null;
		if (imageWatermark.getImageFileId() != null) {
			FileData fileData = fileDownloadService.downloadFile(imageWatermark.getImageFileId());
			byte[] bytes = fileData.getData();
			pdImageXObject = PDImageXObject.createFromByteArray(pdDocument, bytes, imageWatermark.getWatermark_filename());
		}
		if (pdImageXObject == null) {
			return;
		}

		PDExtendedGraphicsState pdExtGfxState = new PDExtendedGraphicsState();
		pdExtGfxState.setNonStrokingAlphaConstant(imageWatermark.getTransparent());
		pdExtGfxState.setAlphaSourceFlag(true);
		if (page != null) {
			addImageWatermark(pdDocument, page, imageWatermark, pdExtGfxState, pdImageXObject);
		} else {
			int pageSize = pdDocument.getNumberOfPages();
			for (int pageNo = 1; pageNo < pageSize; pageNo++) {
				page = pdDocument.getPage(pageNo);
				addImageWatermark(pdDocument, page, imageWatermark, pdExtGfxState, pdImageXObject);
			}
		}
	}

	/**
	 * Opens an appended content stream for a single page and draws the image either tiled or once.
	 */
	private void addImageWatermark(PDDocument pdDocument, PDPage page, FileWatermarkParamVo.ImageWatermark imageWatermark, PDExtendedGraphicsState pdExtGfxState, PDImageXObject pdImageXObject) throws IOException {
		PDPageContentStream pageContentStream = new PDPageContentStream(pdDocument, page, PDPageContentStream.AppendMode.APPEND, true, true);
		pageContentStream.setGraphicsStateParameters(pdExtGfxState);
		int imageWidth = pdImageXObject.getWidth();
		int imageHeight = pdImageXObject.getHeight();
		double theta = Math.toRadians(Optional.ofNullable(imageWatermark.getRotate()).orElse(0));

		float pageWidth = page.getMediaBox().getWidth();
		float pageHeight = page.getMediaBox().getHeight();
		if (imageWatermark.isTiled()) {
			for (int h = imageWatermark.getY(); h < pageHeight; h += imageWatermark.getHeight()) {
				for (int w = imageWatermark.getX(); w < pageWidth; w += imageWatermark.getWidth()) {
					Matrix matrix = Matrix.getRotateInstance(theta, w, h);
					// drawImage maps a unit square through the matrix, so scaling after rotating
					// about (w, h) draws a 100 by 50 pixel image as a 100 by 50 point tile turned
					// around its lower-left corner.
					matrix.scale(imageWidth, imageHeight);
					pageContentStream.drawImage(pdImageXObject, matrix);
				}
			}
		} else {
			// Unlike the text call, this overload also passes the image's pixel size into the
			// anchor calculation.
			CoordinatePosition coordinatePosition = AddWatermarkUtils.getCoordinatePosition(imageWatermark.getPosition(), pageWidth, pageHeight, imageWidth, imageHeight, imageWatermark.getX(), imageWatermark.getY());
			Matrix matrix = Matrix.getRotateInstance(theta, coordinatePosition.getX(), coordinatePosition.getY());
			matrix.scale(imageWidth, imageHeight);
			pageContentStream.drawImage(pdImageXObject, matrix);
		}
		pageContentStream.close();
	}




	/**
	 * 加水印前格式化水印设置
	 *
	 * @param watermarkParam
	 */
	private FileWatermarkParamVo getWatermarkParamProcessing(FileWatermarkParamVo watermarkParam) {
		// Returns the given object, possibly edited, or null when there is nothing to draw; any
		// type other than text, even null, is handled as image.
		if (watermarkParam != null) {

			// 处理文字水印
			if ("text".equalsIgnoreCase(watermarkParam.getType())) {
				FileWatermarkParamVo.TextWatermark textWatermark = watermarkParam.getTextWatermark();
				if (textWatermark == null) {
					return null;
				}
				String content = textWatermark.getContent();
				if (!StringUtils.isNotEmpty(content)) {
					return null;
				}
				// Newlines are removed in place, so content with a newline between A and B is
				// drawn as AB.
				textWatermark.setContent(content.replace("\n", ""));

				// An explicit rotate wins; only when it is unset does the tilt flag set 45
				// degrees, and with neither, drawing falls back to 0.
				if (textWatermark.getRotate() == null) {
					if (textWatermark.isTilt()) {
						textWatermark.setRotate(45);
					}
				}
			} else {
				// 处理图片水印
				FileWatermarkParamVo.ImageWatermark imageWatermark = watermarkParam.getImageWatermark();
				if (imageWatermark == null) {
					return null;
				}
				if (imageWatermark.getRotate() == null) {
					if (imageWatermark.isTilt()) {
						imageWatermark.setRotate(45);
					}
				}
			}
		}
		return watermarkParam;
	}

}
