package ru.telralor.app.execution.support.template;

import java.util.Collection;

import liqp.TemplateContext;
import liqp.nodes.LNode;
import liqp.tags.Tag;

public class If extends Tag {
    @Override
    public Object render(TemplateContext context, LNode... nodes) {
        // Nodes come as condition and body pairs, and the first true condition renders its body. A
        // collection counts as true only when non-empty. A trailing unpaired node is never
        // rendered.
        for(int i=0; i < nodes.length - 1; i+=2) {

            Object obj = nodes[i].render(context);
            LNode node = nodes[i+1];

            if (obj instanceof Collection){
                if(!((Collection<?>) obj).isEmpty()){
                    return node.render(context);
                }
            } else {
                boolean bool = super.asBoolean(obj);
                if (bool) {
                    return node.render(context);
                }
            }
        }
        return null;
    }
}
