/*
 * Answers questions of a yes/no decision tree automatically from the signed-in user's onboarding
 * diets and allergies. The tree root and the question map are set from outside, and setNode and
 * setQuestions must run before performAutomaticallyPreferences. The public method checks its
 * preconditions and reads the rules from the session manager. The static method then walks the
 * tree, collapsing each node into whichever child's branch JSON names one of the user's rule ids,
 * and recurses into what remains. The order and tags objects are only stored and returned.
 */
package com.landania.youmiam.model.youmiamator;

import com.landania.youmiam.Application;
import com.landania.youmiam.logger.AppLogger;
import com.landania.youmiam.model.OnBoardingRule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class Youmiamator
{
    /**
     * Root of the tree; the automatic pass modifies it in place, so anyone holding this reference
     * sees the collapsed tree.
     */
    private YoumiamatorNode                      mNode;

    /**
     * Keyed by the decimal string of a node's q, e.g. node.q 4 is looked up as 4 in text; every
     * question number in the tree needs an entry.
     */
    private HashMap<String, YoumiamatorQuestion> mQuestions;

    private JSONObject                           mOrder;

    private JSONObject                           mTags;


    public void performAutomaticallyPreferences() throws JSONException
    {
        boolean haveAutoQuestion = haveAutoQuestion();

        // A null root with questions present also ends in the no-questions log.
        if (mNode != null && haveAutoQuestion)
        {
            AppLogger.d("We have questions auto !");
            // When the session has no onboarding rules the method returns without logging
            // anything.
            if(Application.getSessionManager().getUserOnboardingRules() != null) {
                ArrayList<OnBoardingRule> diets = Application.getSessionManager().getUserOnboardingRules().getDiets();
                ArrayList<OnBoardingRule> allergies = Application.getSessionManager().getUserOnboardingRules().getAllergies();

                // At least one list must be non-empty; a null list is still passed on, and check
                // treats it as matching nothing.
                if((diets != null && diets.size() > 0) || (allergies != null && allergies.size() > 0)) {

                    AppLogger.d("My diets :" + diets);
                    AppLogger.d("My allergies :" + allergies);

                    performAutomaticallyPreferences(mNode, mQuestions, diets, allergies);

                }
                else
                {
                    AppLogger.d("No diets and no allergies...");
                }
            }
        }
        else
        {
            AppLogger.d("No questions auto...");
        }
    }

    private boolean haveAutoQuestion()
    {
        boolean haveAutoQuestion = false;
        if (mQuestions != null)
        {
            for (String key : mQuestions.keySet())
            {
                YoumiamatorQuestion question = mQuestions.get(key);
                // A map value must not be null here. One question with either branch object is
                // enough to run the pass.
                if (question.go_y != null || question.go_n != null)
                {
                    haveAutoQuestion = true;
                    break;
                }
            }
        }
        return haveAutoQuestion;
    }

    /**
     * Each match replaces this node's content with a child, so the question at the same node
     * changes and is checked again; the loop stops once neither branch matches or the node has no
     * question (q of -1). Only then does recursion go into the children, so its depth follows the
     * collapsed tree.
     */
    private static void performAutomaticallyPreferences(YoumiamatorNode node, HashMap<String, YoumiamatorQuestion> questions, ArrayList<OnBoardingRule> dietsRules, ArrayList<OnBoardingRule> allergiesRules) throws JSONException
    {
        boolean needCheck = true;

        // Follow answered branches in place while the user's rules decide the question
        while (needCheck)
        {
            needCheck = false;

            if (node.q != -1)
            {
                // A question number missing from the map yields null, and the next access to
                // question throws NullPointerException.
                YoumiamatorQuestion question = questions.get("" + node.q);
                boolean dietTrace = false;
                boolean allergyTrace = false;

                // The yes branch is tried first, so when both branches name a user's id the yes
                // child wins. Example: if question 3's go_y has a diet object with a value 12 and
                // the user has a diet rule with remote id 12, check returns true and this node
                // takes on its yes child.
                if (node.y != null && question.go_y != null)
                {
                    dietTrace = check(question.go_y, "diet", dietsRules);
                    allergyTrace = check(question.go_y, "allergy", allergiesRules);

                    if(dietTrace || allergyTrace)
                    {
                        // Copying the child into this node, rather than reassigning a reference,
                        // keeps the parent's y or n link pointing at the updated content.
                        node.update(node.y);
                        needCheck = true;
                        // Restarts with the new question; without it the stale question's no
                        // branch would be tested against the new node's children.
                        continue;
                    }

                }

                if (node.n != null && question.go_n != null)
                {
                    dietTrace = check(question.go_n, "diet", dietsRules);
                    allergyTrace = check(question.go_n, "allergy", allergiesRules);

                    if(dietTrace || allergyTrace)
                    {
                        node.update(node.n);
                        needCheck = true;
                    }
                }
            }
        }

        if (node.y != null)
        {
            performAutomaticallyPreferences(node.y, questions, dietsRules, allergiesRules);
        }
        if (node.n != null)
        {
            performAutomaticallyPreferences(node.n, questions, dietsRules, allergiesRules);
        }
    }

    /**
     * Returns true if any integer value under object[type] equals the remote id of one of the
     * rules. A missing type key gives false. A null rules list gives false.
     */
    private static boolean check(JSONObject object, String type, ArrayList<OnBoardingRule> rules) throws JSONException
    {
        if (rules != null && object.has(type))
        {
            JSONObject objects = object.getJSONObject(type);

            Iterator<String> i = objects.keys();
            while (i.hasNext())
            {
                // Values, not keys, are matched; a value that getInt cannot read as an int throws
                // JSONException, which propagates to the public caller.
                int id = objects.getInt(i.next());
                for(OnBoardingRule rule : rules)
                {
                    if(id == rule.getRemoteId())
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public YoumiamatorNode getNode()
    {
        return mNode;
    }

    public void setNode(YoumiamatorNode node)
    {
        this.mNode = node;
    }

    public HashMap<String, YoumiamatorQuestion> getQuestions()
    {
        return mQuestions;
    }

    public void setQuestions(HashMap<String, YoumiamatorQuestion> questions)
    {
        this.mQuestions = questions;
    }

    public JSONObject getOrders()
    {
        return mOrder;
    }

    public void setOrder(JSONObject orders)
    {
        this.mOrder = orders;
    }

    public JSONObject getTags()
    {
        return mTags;
    }

    public void setTags(JSONObject mTags)
    {
        this.mTags = mTags;
    }
}
