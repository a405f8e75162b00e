/*
 * Base presenter contract for text inputs bound to a DetailsScreen: set a placeholder, set a
 * value, or clear.
 */
package app.presenter.view.input;

import app.mvp.view.DetailsScreen;
import core.presenter.BasePresenter;

public interface TextInputView extends BasePresenter<DetailsScreen> {

    void setPlaceholder(CharSequence placeholder);

    void setValue(CharSequence value);

    void clear();

}
