/*
 * Entity store contract for the user profile metadata, with no extra methods.
 */
package app.chat.repository;

import core.storage.EntityRepository;
import ru.telralor.app.data.entity.impl.profile.UserProfileMetadata;

public interface UserProfileRepository extends EntityRepository<UserProfileMetadata> {

}
