/*
 * The three targets a share can go to.
 */
package lib.share.media;

public enum ShareMedia {
    WEIXIN, WEIXIN_CIRCLE, QQ
}
