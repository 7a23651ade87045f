/*
 * Binary decision tree node: y and n are its children, and a q of -1 marks a node without a
 * question.
 */
package com.landania.youmiam.model.youmiamator;

import java.util.ArrayList;

import org.json.JSONObject;

public class YoumiamatorNode {

    public int                q     = -1;
    public int                end   = -1;
    public String             i;

    public YoumiamatorNode    y;

    public YoumiamatorNode    n;

    public int                count;

    public JSONObject         tags;

    /**
     * Descends into the first child that has a question, preferring y, and appends on the way
     * back, so the deepest node comes first.
     */
    public void getFirstBranche(ArrayList<YoumiamatorNode> list)
    {
        if (y != null && y.q != -1){
            y.getFirstBranche(list);
        } else if (n != null && n.q != -1){
            n.getFirstBranche(list);
        }
        list.add(this);
    }

    /**
     * Shallow copy: this node then shares children and tags with the given node; null is ignored.
     */
    public void update(YoumiamatorNode node)
    {
        if(node != null) {
            this.q = node.q;
            this.end = node.end;
            this.i = node.i;
            this.y = node.y;
            this.n = node.n;
            this.count = node.count;
            this.tags = node.tags;
        }
    }

    @Override
    public String toString()
    {
        return "YoumiamatorNode{" + "q=" + q + ", end=" + end + ", i='" + i + '\'' + ", y=" + y + ", n=" + n + ", count=" + count + ", tags=" + tags + '}';
    }
}
