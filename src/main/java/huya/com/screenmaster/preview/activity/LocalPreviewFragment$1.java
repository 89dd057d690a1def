/*
 * Declares an empty package-private class with no fields or methods.
 */
package huya.com.screenmaster.preview.activity;

class LocalPreviewFragment$1 {
}
