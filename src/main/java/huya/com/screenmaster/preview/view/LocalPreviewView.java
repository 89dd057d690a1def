/*
 * The base preview callbacks plus a query for whether edit mode is on.
 */
package huya.com.screenmaster.preview.view;

public interface LocalPreviewView extends BasePreviewView {

    boolean isEditMode();
}
