package com.ai.bmg.domain.repository;

import com.ai.bmg.domain.model.DomainService;

import java.util.List;
import java.util.Map;

/**
 * Service searches and the tag queries, which read the tag tables of schema.sql.
 */
public interface DomainServiceRepositoryCustom {

    /**
     * The services among these ids whose name contains name.
     */
    List<DomainService> findByNameLikeAndDomainServiceIdIn(String name, List<Long> ids);

    /**
     * One row per tag linked to one of these services: domainServiceId, tagId, tagName, tagCode.
     */
    List<Map> findTagByDomainServiceIdIn(List<Long> ids);

    /**
     * One row per service of the domain parentId and each of its tags (empty tag columns for a
     * service with no tag): domainServiceId, name, code, tagId, tagName, tagCode. A non-empty
     * serchCon must be contained in the service's name or code.
     */
    List<Map<String, Object>> findAllDomainServicesAndTags(String serchCon, Long parentId);
}
