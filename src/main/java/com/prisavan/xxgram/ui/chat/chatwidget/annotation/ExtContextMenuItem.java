package com.prisavan.xxgram.ui.chat.chatwidget.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>Mark method as ExtContextMenuItem&#40;&#40;扩展列表长按菜单切换菜单&#41;&#41;</p>
 * <p>A ExtContextMenuItem is corresponding to a ExtContextMenu item</p>
 * <p>The decorated method will be invoked when user trigger an ExtContextMenu item</p>
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface ExtContextMenuItem {
    /**
     * the ExtContextMenu item's title resource id
     *
     * @return the ExtContextMenu item's title resource id
     */
    int titleResId() default 0;

    /**
     * the ExtContextMenu item's title
     * the default is empty string
     *
     * @return the ExtContextMenu item's title
     */
    String title() default "";
}
