/*
 * Turns numeric dish type codes into category strings and streams a Jackson JSON document into a
 * Youmiamator holding a node tree, a map of questions and an order object. read walks the tokens
 * and, on the tree, questions or order key, hands the same parser to parseTree, parseQuestions or
 * parseAllObjects. Each helper returns with the parser on its object's END_OBJECT, so the caller's
 * next nextToken resumes after it. parseTree recurses into y and n, parseQuestions calls
 * parseQuestion per key, and parseTree and parseQuestion reuse parseAllObjects for free-form
 * sub-objects kept as org.json JSONObjects.
 */
package com.landania.youmiam.util.youmiamator;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.landania.youmiam.logger.AppLogger;
import com.landania.youmiam.model.youmiamator.Youmiamator;
import com.landania.youmiam.model.youmiamator.YoumiamatorNode;
import com.landania.youmiam.model.youmiamator.YoumiamatorQuestion;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class YoumiamatorUtils {

    /**
     * Numeric codes paired one to one with the K_S_ strings below by getTypeFromTypeValue; 0 has
     * no string.
     */
    public static final int K_I_TYPE_UNDEFINED = 0;
    public static final int K_I_TYPE_DRINKS = 1;
    public static final int K_I_TYPE_BRUNCH= 2;
    public static final int K_I_TYPE_SWEETS = 3;
    public static final int K_I_TYPE_APETIZER = 4;
    public static final int K_I_TYPE_MAIN_COURSE = 5;
    public static final int K_I_TYPE_SAUCE = 6;

    public static final String K_S_TYPE_BOISSONS = "boissons";
    public static final String K_S_TYPE_BRUNCH = "brunch";
    public static final String K_S_TYPE_DESSERTS = "desserts";
    public static final String K_S_TYPE_ENTREES  = "entrees";
    public static final String K_S_TYPE_PLATS = "plats";
    public static final String K_S_TYPE_SAUCES = "sauces";

    /**
     * Returns the category string for a code, e.g. 3 gives "desserts"; 0 and any value outside 1
     * to 6, such as 7 or -1, give null.
     */
    public static String getTypeFromTypeValue(int typeValue){
        String returnString = null;

        if (typeValue == K_I_TYPE_DRINKS) {
            returnString = K_S_TYPE_BOISSONS;
        }else if (typeValue == K_I_TYPE_BRUNCH){
            returnString = K_S_TYPE_BRUNCH;
        } else if (typeValue == K_I_TYPE_SWEETS){
            returnString = K_S_TYPE_DESSERTS;
        } else if (typeValue == K_I_TYPE_APETIZER){
            returnString = K_S_TYPE_ENTREES;
        } else if (typeValue == K_I_TYPE_MAIN_COURSE){
            returnString = K_S_TYPE_PLATS;
        } else if (typeValue == K_I_TYPE_SAUCE){
            returnString = K_S_TYPE_SAUCES;
        }
        return returnString;
    }

    public static Youmiamator read(JsonParser jp) throws IOException, JSONException {
        Youmiamator youmiamator = new Youmiamator();
        // Every token is checked for a known key, but the helpers swallow whole sub-objects, so in
        // practice only top-level keys match; a key absent from the input leaves its setter
        // uncalled.
        while (jp.nextToken() != null) {
            String fieldname = jp.getCurrentName();
            if ("tree".equals(fieldname)) {
                AppLogger.d("Start first node");
                youmiamator.setNode(parseTree(jp));
                AppLogger.d("End first node");
            }
            if ("questions".equals(fieldname)) {
                AppLogger.d("Start questions");
                youmiamator.setQuestions(parseQuestions(jp));
                AppLogger.d("End questions");

            }
            if ("order".equals(fieldname)) {
                AppLogger.d("Start order");
                // Moves from the field name onto the START_OBJECT that parseAllObjects expects;
                // tree and questions need no such step because their helpers advance themselves.
                jp.nextToken();
                youmiamator.setOrder(parseAllObjects(jp));
                AppLogger.d("End order");
            }
        }
        // The parser is closed here, so the caller cannot keep reading from it after read returns.
        jp.close();
        return youmiamator;
    }

    /**
     * Expects the parser on the field name before an object. The first nextToken reaches its
     * START_OBJECT, and the depth counter then tracks braces until the matching END_OBJECT, where
     * the parser is left. Field names at any depth within that span are matched.
     */
    public static YoumiamatorNode parseTree(JsonParser jp) throws IOException, JSONException {
        YoumiamatorNode node = new YoumiamatorNode();
        int nbBracketOpen = 0;
        boolean firstBegin = true;

        // Stops when we find the first } "end of tree"
        while (nbBracketOpen > 0 || firstBegin){
            firstBegin = false;
            jp.nextToken();

            JsonToken currentToken = jp.getCurrentToken();

            if (currentToken == JsonToken.START_OBJECT){
                nbBracketOpen++;
            } else if (currentToken == JsonToken.END_OBJECT){
                nbBracketOpen--;
            } else if (currentToken == JsonToken.FIELD_NAME) {
                String fieldname = jp.getCurrentName();

                if ("tags".equals(fieldname)) {
                    jp.nextToken();
                    // parseAllObjects consumes the tags object through its END_OBJECT, so the
                    // depth counter here never sees those braces.
                    node.tags = parseAllObjects(jp);
                } else if ("q".equals(fieldname)) {
                    jp.nextToken();

                    node.q = jp.getValueAsInt();
                } else if ("end".equals(fieldname)){
                    jp.nextToken();

                    node.end = jp.getValueAsInt();
                } else if ("count".equals(fieldname)){
                    jp.nextToken();

                    node.count = jp.getValueAsInt();
                } else if ("i".equals(fieldname)){
                    jp.nextToken();

                    node.i = jp.getValueAsString();
                } else if ("y".equals(fieldname)) {
                    // No nextToken here: the recursive call advances onto the child's START_OBJECT
                    // itself. If the value is not an object, e.g. null, the call reads that one
                    // token, finds depth 0 and returns an empty node.
                    node.y = parseTree(jp);
                } else if ("n".equals(fieldname)) {
                    node.n = parseTree(jp);
                }
            }
        }
        return node;
    }

    /**
     * Expects the parser on a START_OBJECT. Reads until the matching END_OBJECT, recursing for
     * nested objects. Only int and string values are kept; booleans, floats, nulls and arrays are
     * skipped. Arrays are skipped whole, whatever they contain.
     */
    public static JSONObject parseAllObjects(JsonParser jp) throws IOException, JSONException {
        JSONObject tags = new JSONObject();
        while(jp.nextToken() != JsonToken.END_OBJECT){

            JsonToken currentToken = jp.getCurrentToken();

            if (currentToken == JsonToken.START_OBJECT) {
                // On a START_OBJECT, getCurrentName yields the key that owns the nested object,
                // and the recursion consumes it through its own END_OBJECT, so this loop's test
                // only matches its own closing brace.
                tags.put(jp.getCurrentName(), parseAllObjects(jp));
            } else if (currentToken == JsonToken.START_ARRAY) {
                jp.skipChildren();
            } else if (currentToken == JsonToken.VALUE_NUMBER_INT) {
                // FIELD_NAME tokens fall through unhandled because the value token that follows
                // carries the same name; a repeated key replaces the earlier value.
                tags.put(jp.getCurrentName(), jp.getValueAsInt());
            }
            else if (currentToken == JsonToken.VALUE_STRING) {
                tags.put(jp.getCurrentName(), jp.getValueAsString());
            }

        }
        return tags;
    }

    /**
     * Expects the parser on the field name of the questions object. Each key inside becomes a map
     * entry; parseQuestion consumes that key's object whole, so depth here only reaches 1 and the
     * loop ends on the closing brace. A repeated key keeps the last question.
     */
    public static HashMap<String, YoumiamatorQuestion> parseQuestions(JsonParser jp) throws IOException, JSONException {
        HashMap<String, YoumiamatorQuestion> questions = new HashMap<>();
        int nbBracketOpen = 0;
        boolean firstBegin = true;
        // Stops when we find the } closing the questions object
        while (nbBracketOpen > 0 || firstBegin){
            firstBegin = false;
            jp.nextToken();

            JsonToken currentToken = jp.getCurrentToken();

            if (currentToken == JsonToken.START_OBJECT){
                nbBracketOpen++;
            } else if (currentToken == JsonToken.END_OBJECT){
                nbBracketOpen--;
            } else if (currentToken == JsonToken.FIELD_NAME){
                String fieldname = jp.getCurrentName();

                questions.put(fieldname, parseQuestion(jp));

            }
        }
        return questions;
    }

    /**
     * Expects the parser on the question's key; the first nextToken lands on its START_OBJECT, and
     * the loop ends on the matching END_OBJECT.
     */
    public static YoumiamatorQuestion parseQuestion(JsonParser jp) throws IOException, JSONException {
        YoumiamatorQuestion node = new YoumiamatorQuestion();
        int nbBracketOpen = 0;
        boolean firstBegin = true;
        // Stops when we find the } closing this question
        while (nbBracketOpen > 0 || firstBegin){
            firstBegin = false;
            jp.nextToken();

            JsonToken currentToken = jp.getCurrentToken();

            if (currentToken == JsonToken.START_OBJECT){
                nbBracketOpen++;
            } else if (currentToken == JsonToken.END_OBJECT){
                nbBracketOpen--;
            }
            else if (currentToken == JsonToken.FIELD_NAME){
                String fieldname = jp.getCurrentName();

                if ("q".equals(fieldname)) {
                    jp.nextToken();
                    // getText returns the token's text whatever its type, so a number is kept as
                    // its digits and a JSON null as the word null.
                    node.q = jp.getText();
                } else if ("s".equals(fieldname)) {
                    jp.nextToken();
                    node.s = jp.getText();
                } else if ("picture".equals(fieldname)){
                    jp.nextToken();
                    node.picture = jp.getText();
                } else if ("fallback".equals(fieldname)){
                    jp.nextToken();
                    int intFallback = jp.getValueAsInt();
                    // Only the value 1 sets fallback; 0, 2 or any other int leave it false.
                    node.fallback = intFallback == 1;
                } else if ("go_y".equals(fieldname)) {
                    jp.nextToken();
                    // parseAllObjects stops on the END_OBJECT of go_y or go_n, keeping this loop's
                    // depth count balanced.
                    node.go_y = parseAllObjects(jp);
                } else if ("go_n".equals(fieldname)) {
                    jp.nextToken();
                    node.go_n = parseAllObjects(jp);
                }
            }
        }
        return node;
    }
}
