/*
 * Derived service queries. findByCodeLike passes its argument as the raw LIKE pattern, so callers
 * supply wildcards such as a trailing %, and Between keeps done dates equal to either bound;
 * findByCodeIsIn ignores codes that match nothing.
 */
package com.ai.bmg.domain.repository;

import com.ai.bmg.domain.model.DomainService;

import java.util.Date;
import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface DomainServiceRepository extends CrudRepository<DomainService, Long> {

    List<DomainService> findByCode(String code);

    List<DomainService> findByName(String name);

    List<DomainService> findByDataStatus(String dataStatus);

    List<DomainService> findByDomainServiceIdIsIn(List<Long> ids);

    List<DomainService> findByCodeIsIn(List<String> codes);

    List<DomainService> findByCodeLikeAndDoneDateBetween(String code, Date startDate, Date endDate);
}
