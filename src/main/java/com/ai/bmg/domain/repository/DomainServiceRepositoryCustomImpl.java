/*
 * Service searches: one in JPQL over the entity, two in plain SQL through the named-parameter JDBC
 * template over the tag tables. The SQL queries return each row as a map keyed by the column
 * aliases, and both share the tag aliases in TAG_COLUMNS so their keys match.
 */
package com.ai.bmg.domain.repository;

import com.ai.bmg.domain.model.DomainService;

import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Repository;

/**
 * JPQL and SQL implementation of {@link DomainServiceRepositoryCustom}.
 */
@Repository
public class DomainServiceRepositoryCustomImpl implements DomainServiceRepositoryCustom {

    private static final String TAG_COLUMNS = "t.tag_id as tagId, t.name as tagName, t.code as tagCode";

    @PersistenceContext
    private EntityManager entityManager;

    @Autowired
    private NamedParameterJdbcTemplate jdbcTemplate;

    @Override
    public List<DomainService> findByNameLikeAndDomainServiceIdIn(String name, List<Long> ids) {
        // Wraps name in % on both sides, so "ame S" matches a name like "name S3"; % or _ inside
        // name still act as wildcards, and the id list narrows the match further.
        return entityManager.createQuery("select s from DomainService s"
                + " where s.name like :name and s.domainServiceId in :ids", DomainService.class)
                .setParameter("name", "%" + name + "%").setParameter("ids", ids).getResultList();
    }

    @Override
    public List<Map> findTagByDomainServiceIdIn(List<Long> ids) {
        // The template expands (:ids) into one placeholder per id; the inner join yields rows only
        // for services that have a tag, one row per tag, so an untagged id adds nothing.
        return (List) jdbcTemplate.queryForList("select st.domain_service_id as domainServiceId, " + TAG_COLUMNS
                + " from domain_service_tag st join tag t on t.tag_id = st.tag_id"
                + " where st.domain_service_id in (:ids)", new MapSqlParameterSource("ids", ids));
    }

    @Override
    public List<Map<String, Object>> findAllDomainServicesAndTags(String serchCon, Long parentId) {
        // Null becomes "" so the :con = '' test switches the search filter off; otherwise con must
        // occur in name or code. A service with two tags gives two consecutive rows, as rows are
        // ordered by service id.
        String con = serchCon == null ? "" : serchCon;
        return jdbcTemplate.queryForList("select s.domain_service_id as domainServiceId, s.name, s.code, "
                + TAG_COLUMNS + " from domain_service s"
                + " left join domain_service_tag st on st.domain_service_id = s.domain_service_id"
                + " left join tag t on t.tag_id = st.tag_id"
                + " where s.domain_id = :parentId and (:con = '' or s.name like :like or s.code like :like)"
                + " order by s.domain_service_id", new MapSqlParameterSource("parentId", parentId)
                .addValue("con", con).addValue("like", "%" + con + "%"));
    }
}
