/*
 * Liquid tag whose render returns null, so the tag outputs nothing itself.
 */
package ru.telralor.app.execution.support.template;

import liqp.TemplateContext;
import liqp.nodes.LNode;
import liqp.tags.Tag;

public class Elif extends Tag {

    @Override
    public Object render(TemplateContext context, LNode... nodes) {
        return null;
    }
}
