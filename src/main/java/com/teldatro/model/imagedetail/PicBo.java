package com.teldatro.model.imagedetail;

import java.io.Serializable;

/**
 * One picture of the viewer. Width and height may be unknown (null) until read from the file.
 */
public class PicBo implements Serializable {

    private String url;
    private String path;
    private Integer width;
    private Integer height;
    /**
     * 1 when the server keeps an original of the picture.
     */
    private Integer isOrigin;

    /**
     * The url is always set; a local picture also has it as its path.
     */
    public PicBo(String url, boolean local) {
        this.url = url;
        if (local) {
            this.path = url;
        }
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Integer getIsOrigin() {
        return isOrigin;
    }

    public void setIsOrigin(Integer isOrigin) {
        this.isOrigin = isOrigin;
    }
}
