/*
 * Liquid if tag that renders the body of the first condition that holds.
 */
package ru.telralor.app.execution.support.template;

import java.util.Collection;

import liqp.TemplateContext;
import liqp.nodes.LNode;
import liqp.tags.Tag;

public class If extends Tag {
    @Override
    public Object render(TemplateContext context, LNode... nodes) {
        // Nodes come as condition/body pairs, so [c1, b1, c2, b2] checks c1, then c2; with an odd
        // count the last node is never rendered.
        for(int i=0; i < nodes.length - 1; i+=2) {

            Object condition = nodes[i].render(context);
            LNode node = nodes[i+1];

            // A collection counts as true only when it is non-empty, so an empty list skips its
            // body.
            if (condition instanceof Collection){
                if(!((Collection<?>) condition).isEmpty()){
                    return node.render(context);
                }
            } else {
                if (super.asBoolean(condition)) {
                    return node.render(context);
                }
            }
        }
        return null;
    }
}
