/*
 * Plain data holder; Youmiamator matches the ids in go_y and go_n against user rules.
 */
package com.landania.youmiam.model.youmiamator;

import org.json.JSONObject;

public class YoumiamatorQuestion
{

    public String     q;

    public String     s;

    public JSONObject go_y;

    public JSONObject go_n;

    public boolean    fallback;

    public String     picture;
}
