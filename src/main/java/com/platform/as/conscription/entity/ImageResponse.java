/*
 * Reply whose data object holds one launch picture address and a list of guide picture addresses.
 */
package com.platform.as.conscription.entity;

import java.util.List;

/**
 * 启动页广告(img)和引导页图片(guideimg)
 */
public class ImageResponse extends DataResponse<ImageResponse.Images> {

    public static class Images {
        private String img;
        private List<String> guideimg;

        public String getImg() {
            return img;
        }

        public List<String> getGuideimg() {
            return guideimg;
        }
    }
}
