/*
 * Adds no members, so every call made on it resolves to DBManager's.
 */
package galvetro;

public class CustomerProfile extends DBManager {

}
