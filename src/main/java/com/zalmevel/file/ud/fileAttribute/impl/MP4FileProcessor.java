/*
 * Reads MP4 container metadata from a stream with metadata-extractor and puts each tag description
 * under its tag name in one JSON object. It then adds longitude and latitude from GPS directories.
 * Exceptions of any type are wrapped in GlobalException.
 */
package com.zalmevel.file.ud.fileAttribute.impl;

import com.alibaba.fastjson.JSONObject;
import com.drew.imaging.mp4.Mp4MetadataReader;
import com.drew.lang.GeoLocation;
import com.drew.metadata.Directory;
import com.drew.metadata.Metadata;
import com.drew.metadata.Tag;
import com.drew.metadata.exif.GpsDirectory;
import com.zalmevel.eteams.file.client.exception.GlobalException;
import com.zalmevel.file.ud.fileAttribute.FileProcessor;

import java.io.InputStream;
import java.util.Collection;

public class MP4FileProcessor implements FileProcessor {
    @Override
    public JSONObject processFileAttribute(InputStream inputStream) {
        JSONObject jsonObject = new JSONObject();
        try {
            Metadata metadata = Mp4MetadataReader.readMetadata(inputStream);
            for (Directory directory : metadata.getDirectories()) {
                Collection<Tag> tags = directory.getTags();
                for (Tag tag : tags) {
                    // Directories are merged into one flat object, so a tag name that repeats in a
                    // later directory replaces the earlier description.
                    jsonObject.put(tag.getTagName(), tag.getDescription());
                }
            }
            Collection<GpsDirectory> gpsDirectories = metadata.getDirectoriesOfType(GpsDirectory.class);
            for (GpsDirectory gps : gpsDirectories) {
                GeoLocation geoLocation = gps.getGeoLocation();
                // Directories whose geolocation is null are skipped, and among those that have
                // one, the last read sets the final coordinates.
                if (geoLocation == null) {
                    continue;
                }
                jsonObject.put("longitude", geoLocation.getLongitude());
                jsonObject.put("latitude", geoLocation.getLatitude());
            }
        } catch (Exception e) {
            throw new GlobalException("get file attribute failed", e);
        }
        return jsonObject;
    }

    @Override
    public JSONObject processFileAttribute(String filePath) {
        return null;
    }
}
