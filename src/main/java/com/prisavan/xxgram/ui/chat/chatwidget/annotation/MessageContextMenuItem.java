package com.prisavan.xxgram.ui.chat.chatwidget.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>Mark method as MessageContextMenuItem</p>
 * <p>A MessageContextMenuItem is corresponding to a MessageListItem menu item</p>
 * <p>The decorated method will be invoked when user trigger an MessageContextMenuItem</p>
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface MessageContextMenuItem {
    /**
     * the ContextMenuItem identity, must be unique
     *
     * @return the ContextMenuItem identity
     */
    String tag();

    /**
     * the ContextMenuItem's order in MessageListItem ContextMenu
     * the default is 0
     *
     * @return the ContextMenuItem's priority
     */
    int priority() default 0;

    /**
     * the ContextMenuItem's title resource id
     *
     * @return the ContextMenuItem's title resource id
     */
    int titleResId() default 0;

    /**
     * the ContextMenuItem's title
     *
     * @return the ContextMenuItem's title
     */
    String title();

    /**
     * whether a prompt dialog is wanted before the decorated method is called
     * the default is false
     *
     * @return whether or not need prompt dialog
     */
    boolean confirm() default false;


    /**
     * the prompt dialog prompt resource id
     * the default is 0
     *
     * @return prompt dialog prompt resource id
     */
    int confirmPromptResId() default 0;

    /**
     * the prompt dialog prompt
     * the default is empty string
     *
     * @return prompt dialog prompt
     */
    String confirmPrompt() default "";
}
