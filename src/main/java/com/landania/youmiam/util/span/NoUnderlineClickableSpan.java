/*
 * Clickable span drawn without underline; because super.updateDrawState is not called, the link
 * colour is not applied either.
 */
package com.landania.youmiam.util.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class NoUnderlineClickableSpan extends ClickableSpan {
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
