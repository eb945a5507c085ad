/*
 * Holds the folder and image numbers that DrugImagePagerAdapter joins into each page's image URL.
 */
package app.selnonia;

// Simple value object.
public final class ImageEntry {
    public final int folderId;
    public final int imageId;

    public ImageEntry(int folderRoot, int img) {

        folderId = folderRoot;
        imageId = img;

    }

}
