/*
 * Binds dialog_video_guide. mapBindings collects one view, in slot 0, which becomes the layout
 * field. With no variables or observed fields, setVariable rejects every id and executeBindings
 * has nothing to apply.
 */
package com.garrilix.cvideo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DialogVideoGuideBindingImpl extends DialogVideoGuideBinding {

    public DialogVideoGuideBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }
    private DialogVideoGuideBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[0]
            );
        // The tag used for mapping is cleared, and setRootTag then stores this binding on the root
        // so the data-binding runtime can find it from the view.
        this.layout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable id is accepted, so a generic set reports the variable as unknown.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
